/*
 * GeckoLib model for CindermawEntity. Its three resource getters return the same fixed locations
 * under the mod namespace for every instance. setCustomAnimations adds head tracking to the head
 * bone's current rotation, but only while the entity reports the NONE attack and m_21224_ returns
 * false, so attack animations keep full control of the head.
 */
package org.hp.cindermaw.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.hp.cindermaw.Cindermaw;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public final class CindermawModel extends GeoModel<CindermawEntity> {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath(Cindermaw.MOD_ID, "geo/cindermaw.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath(Cindermaw.MOD_ID, "textures/entity/cindermaw.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath(Cindermaw.MOD_ID, "animations/cindermaw.animation.json");

    @Override
    public ResourceLocation getModelResource(CindermawEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(CindermawEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(CindermawEntity animatable) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(CindermawEntity animatable, long instanceId, AnimationState<CindermawEntity> state) {
        super.setCustomAnimations(animatable, instanceId, state);
        if (animatable.getAttack() != CindermawAttack.NONE || animatable.m_21224_()) {
            return;
        }
        EntityModelData data = state.getData(DataTickets.ENTITY_MODEL_DATA);
        // The entity model data may be missing from the state. Without it there are no yaw and
        // pitch values, so the head is left as animated.
        if (data == null) {
            return;
        }
        // getBone returns an Optional, so a model with no bone named head simply gets no tracking.
        // The offsets are added to the bone's existing rotation instead of replacing it.
        getBone("head").ifPresent(head -> {
            // Yaw is bounded to ±45 degrees and pitch to ±25, then converted to radians by
            // multiplying by pi/180. The Z roll uses a quarter of the same yaw with the sign
            // flipped. For example, 40 degrees of yaw adds about 0.70 rad of turn and -0.17 rad of
            // roll.
            head.setRotY(head.getRotY() + Mth.m_14036_(data.netHeadYaw(), -45f, 45f) * 0.017453292f);
            head.setRotX(head.getRotX() + Mth.m_14036_(data.headPitch(), -25f, 25f) * 0.017453292f);
            head.setRotZ(head.getRotZ() - Mth.m_14036_(data.netHeadYaw(), -45f, 45f) * 0.25f * 0.017453292f);
        });
    }

}
