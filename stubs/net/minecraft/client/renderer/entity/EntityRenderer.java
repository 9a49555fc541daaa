// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_; // shadowRadius

    protected EntityRenderer(EntityRendererProvider.Context context) { }

    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) { // shouldRender
        return entity.m_6000_(camX, camY, camZ) && frustum.m_113029_(entity.m_20191_().m_82400_(0.5));
    }

    /**
     * Draws nothing here, where the game's base renderer may draw the entity's name tag.
     */
    public void m_7392_(T entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) { } // render

    public abstract ResourceLocation m_5478_(T entity); // getTextureLocation
}
