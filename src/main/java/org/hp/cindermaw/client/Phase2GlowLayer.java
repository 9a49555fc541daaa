package org.hp.cindermaw.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Re-renders the model with the phase-2 emissive texture. The strength is
 * 1 in phase 2, ramps up over the first 26 ticks of the ROAR attack, and
 * fades out over the death animation (1 - deathTime/40). The result pulses
 * slowly.
 */
public final class Phase2GlowLayer extends GeoRenderLayer<CindermawEntity> {

    private static final RenderType GLOW =
            RenderType.m_110488_(ResourceLocation.fromNamespaceAndPath(
                    "cindermaw", "textures/entity/cindermaw_phase2.png"));

    public Phase2GlowLayer(GeoRenderer<CindermawEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, CindermawEntity boss, BakedGeoModel model,
                       RenderType type, MultiBufferSource bufs, VertexConsumer buffer,
                       float pt, int light, int overlay) {
        float strength = 0;
        if (boss.isPhase2()) strength = 1;
        // max keeps the ROAR ramp from lowering phase 2's full strength; attack age 13 gives 0.5.
        if (boss.getAttack() == CindermawAttack.ROAR) {
            strength = Math.max(strength,
                    Math.min(1, boss.attackAge(pt) / 26f));
        }
        if (boss.m_21224_()) {
            // Fade out with the death animation.
            strength *= Math.max(0, 1 - boss.f_20919_ / 40f);
        }
        // Skips the extra model pass while the glow is barely visible.
        if (strength <= 0.01f) return;
        float time = boss.f_19797_ + pt;
        // Pulses between 0.1 and 1 of strength. It is passed as RGB with alpha fixed at 1, so the
        // glow dims by colour.
        float flick = strength * (0.55f + 0.45f * Mth.m_14031_(time * 0.16f));
        // Full-bright light makes the glow ignore world lighting.
        getRenderer().reRender(model, poseStack, bufs, boss,
                GLOW, bufs.m_6299_(GLOW),
                pt, 15728880, OverlayTexture.f_118083_,
                flick, flick, flick, 1);
    }
}
