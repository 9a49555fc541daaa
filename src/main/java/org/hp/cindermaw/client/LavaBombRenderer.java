/*
 * Draws a lava bomb entirely from vertex effects: a warning marker on the landing spot that grows
 * more urgent through the flight, a spinning rock cube with a pulsing glow shell, and after impact
 * a flash disc that spreads and fades. Everything is placed relative to the bomb's interpolated
 * position, because the pose stack origin sits at the entity. Culling is widened to include the
 * landing spot, and nothing is drawn or kept visible until the bomb reports ready.
 */
package org.hp.cindermaw.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.hp.cindermaw.entity.LavaBomb;

public final class LavaBombRenderer extends EntityRenderer<LavaBomb> {
    public LavaBombRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(LavaBomb bomb) {
        return VfxDraw.ATLAS;
    }

    /**
     * Also renders when the landing marker is in view, even if the projectile itself
     * would be culled, so the telegraph stays visible.
     */
    @Override
    public boolean m_5523_(LavaBomb bomb, Frustum frustum,
            double camX, double camY, double camZ) {
        if (!bomb.ready()) return false;
        // The landing check uses a zero-size box at the landing point grown by 3 blocks in each
        // direction, so the marker counts as visible near the frustum edge; the distance check
        // still applies.
        return super.m_5523_(bomb, frustum, camX, camY, camZ)
                || (bomb.m_6000_(camX, camY, camZ)
                    && frustum.m_113029_(new AABB(bomb.landing(), bomb.landing()).m_82400_(3)));
    }

    @Override
    public void m_7392_(LavaBomb bomb, float yaw, float partial, PoseStack pose,
            MultiBufferSource buffers, int light) {
        if (!bomb.ready()) return;  // not initialised yet — draw nothing
        Vec3 current = new Vec3(Mth.m_14139_(partial, bomb.f_19854_, bomb.m_20185_()),
                Mth.m_14139_(partial, bomb.f_19855_, bomb.m_20186_()),
                Mth.m_14139_(partial, bomb.f_19856_, bomb.m_20189_()));
        // The landing point is turned into an offset from the current position and raised 0.04 so
        // the flat marker quads sit just above it.
        Vec3 land = bomb.landing().m_82546_(current).m_82520_(0, 0.04, 0);
        float age = bomb.age(partial);

        if (bomb.impacted()) {
            // t runs from 0 to 1 over 4 ticks of impact age; at 2 ticks the disc is 1.2 + 0.9 =
            // 2.1 wide at alpha 0.5, and the early return drops the marker and rock.
            float t = Math.min(1f, bomb.impactAge(partial) / 4f);
            VfxDraw.flat(buffers, VfxDraw.GLOW, pose, land, 1.2 + 1.8 * t, VfxDraw.DISC, 0xFFD080, 1f - t);
            return;
        }
        // alert is the clamped fraction of the flight elapsed, e.g. age 10 of 20 flight ticks
        // gives 0.5.
        float alert = Math.min(1f, age / bomb.flightTicks());
        // The warning blink speeds up as the impact nears.
        float blink = 0.6f + 0.4f * Mth.m_14031_(age * (0.5f + alert * 1.2f));
        VfxDraw.flat(buffers, VfxDraw.GLOW, pose, land, 2.3, VfxDraw.WARN, 0xFF4A1A, 0.5f + 0.5f * alert * blink);
        // The inner ring shrinks from 2.5 toward 0.2 as alert rises, for example to 1.35 at alert
        // 0.5, closing in on the impact point.
        VfxDraw.flat(buffers, VfxDraw.GLOW, pose, land.m_82520_(0, 0.01, 0), 2.3 * (1f - alert) + 0.2, VfxDraw.WARN, 0xFFC070, 0.85f);

        // Rock core: a small cube, spinning in flight.
        pose.m_85836_();
        // Spins by degrees per tick of age around Y and then X, inside the push and pop so the
        // glow disc below is not rotated.
        pose.m_252781_(Axis.f_252436_.m_252977_(age * 17));
        pose.m_252781_(Axis.f_252529_.m_252977_(age * 11));
        VfxDraw.box(buffers, VfxDraw.SOFT, pose, 0.3, VfxDraw.ROCK, 0xFFFFFF, 1f);
        // breathe stays between 0.33 and 0.39, just above the rock cube's 0.3, so the glow box
        // wraps the rock.
        float breathe = 0.36f + Mth.m_14031_(age * 0.9f) * 0.03f;
        VfxDraw.box(buffers, VfxDraw.GLOW, pose, breathe, VfxDraw.CORE, 0xFFA040, 0.85f);
        pose.m_85849_();

        // Glow disc at the core.
        VfxDraw.flat(buffers, VfxDraw.GLOW, pose, Vec3.f_82478_, 0.9, VfxDraw.DISC, 0xFF8A30, 0.6f);
    }
}
