/*
 * Draws the client-side visuals of a MagmaEffect entity as one of five shapes, chosen by the
 * entity's kind: shockwave ring, fissure, geysers, pool or nova. The render method does nothing
 * until the entity reports ready. It then reads the effect's data tag, a partial-tick age and a
 * tick-based time, and hands them to one private drawing method per kind. Those methods build
 * geometry through VfxDraw helpers or write vertices straight into buffers, using the entity's
 * ground offsets and point functions for placement. The culling check grows the entity's box by
 * the effect's reach, so large effects stay visible while their small entity box is off screen.
 */
package org.hp.cindermaw.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.hp.cindermaw.entity.MagmaEffect;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renderer for {@link MagmaEffect}. The effect kind selects the shape:
 * shockwave ring, fissure, geysers, pool or nova.
 */
public final class MagmaEffectRenderer extends EntityRenderer<MagmaEffect> {

    public MagmaEffectRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public ResourceLocation m_5478_(MagmaEffect e) {
        // Reports the shared VfxDraw atlas as this renderer's texture; the drawing methods pick
        // their own render types from VfxDraw.
        return VfxDraw.ATLAS;
    }

    @Override
    public boolean m_5523_(MagmaEffect e, Frustum f, double x, double y, double z) {
        // Effects that are not ready are culled here, matching the early return in render.
        if (!e.ready()) return false;
        // Reach is the radius plus a 3-block margin, so an effect with R of 6 is kept while any
        // part of a box 9 blocks out on each side is in view.
        double r = e.data().m_128457_("R") + 3;
        // Fissures reach out along their segments rather than a radius.
        if (e.kind() == MagmaEffect.FISSURE)
            r = e.data().m_128451_("Segments") + 3;
        // The entity's own distance check runs before the frustum test, so far-off effects are
        // dropped regardless of reach.
        if (!e.m_6000_(x, y, z)) return false;
        // The box grows by the reach horizontally but only 5 vertically, enough to keep tall
        // columns and walls above the entity in view.
        AABB box = e.m_20191_().m_82377_(r, 5, r);
        return f.m_113029_(box);
    }

    @Override
    public void m_7392_(MagmaEffect e, float yRot, float pt,
                        PoseStack p, MultiBufferSource bs, int light) {
        if (!e.ready()) return;
        float age = e.age(pt);
        // Unlike age, time comes straight from the tick counter plus partial tick, and it drives
        // the texture scrolling and pulsing below.
        float time = e.f_19797_ + pt;
        CompoundTag d = e.data();
        // Kinds with no matching case draw nothing.
        switch (e.kind()) {
            case MagmaEffect.SHOCKWAVE ->
                    shockwave(d.m_128457_("R"), d.m_128451_("Style"), age, p, bs);
            case MagmaEffect.FISSURE -> fissure(e, age, time, p, bs);
            case MagmaEffect.GEYSERS -> geysers(e, age, time, p, bs);
            case MagmaEffect.POOL ->
                    pool(e, d.m_128457_("R"), age, time, p, bs);
            case MagmaEffect.NOVA -> nova(e, age, time, p, bs);
            default -> {
            }
        }
    }

    // SHOCKWAVE -----------------------------------------------------------

    /**
     * An expanding ground ring with a dark dust ring behind it and a short
     * flash at the centre. Style 1 uses a paler rim colour.
     */
    private void shockwave(float r, int style, float age, PoseStack p,
                           MultiBufferSource bs) {
        if (age > 16) return;
        float t = Math.min(1, age / 12f);
        // Quadratic ease-out: at age 6, t is 0.5 and out is 0.75, so with R of 8 the front sits at
        // 0.4 + 6 = 6.4 blocks.
        float out = 1 - (1 - t) * (1 - t);
        float cur = 0.4f + r * out;
        // As fade drops from 1 to 0, the rim band's inner edge closes in from cur - 1.3 to cur -
        // 0.2, so the glowing band thins as it dims; the max with 0 keeps the inner edge from
        // going negative at small radii.
        float fade = 1 - t;
        int rimColor = 0xFF7A2A;
        if (style == 1) rimColor = 0xFFC060;
        // The glowing rim and the dark dust line following it.
        VfxDraw.ring(bs, VfxDraw.GLOW, p, new Vec3(0, 0.08, 0),
                cur, Math.max(0, cur - (1.1 * fade) - 0.2), 0,
                VfxDraw.RING, rimColor, fade);
        // The dust ring sits a little lower and just inside the rim at 0.98 of the current radius,
        // with a fixed 0.4-block width.
        VfxDraw.ring(bs, VfxDraw.SOFT, p, new Vec3(0, 0.05, 0),
                cur * 0.98, cur * 0.98 - 0.4, 0.55 * fade,
                VfxDraw.DUST, 0x3A3236, fade * 0.8f);
        // The centre flash lasts only the first 4 ticks, its alpha falling linearly from 1 to 0,
        // and it covers a disc of 0.6 times the radius.
        if (age < 4) {
            VfxDraw.flat(bs, VfxDraw.GLOW, p, new Vec3(0, 0.10, 0),
                    r * 0.6, VfxDraw.DISC, 0xFFD080, 1 - age / 4);
        }
    }

    // FISSURE ------------------------------------------------------------

    private void fissure(MagmaEffect e, float age, float time,
                         PoseStack p, MultiBufferSource bs) {
        CompoundTag d = e.data();
        int lines = d.m_128451_("Lines");
        int segs = d.m_128451_("Segments");
        // reveal grows from 0 to segs over 10 ticks; with 8 segments at age 5 it is 4, so segments
        // 0 to 3 draw fully and segment 4 is cut off by the k >= reveal test.
        float reveal = segs * Math.min(1, age / 10f);
        // The crack alpha stays at 1 until the last 12 ticks of the effect's life, then falls
        // toward 0.
        float fade = Math.min(1,
                (e.life() - age) / 12f);
        // One glow buffer is fetched before the loops and shared by every crack quad.
        VertexConsumer vc = bs.m_6299_(VfxDraw.GLOW);
        float[] uv = VfxDraw.CRACK;
        for (int line = 0; line < lines; line++) {
            for (int k = 0; k < segs; k++) {
                // Ground offsets are indexed line * segs + k, so each line owns a block of segs
                // entries; a NaN offset ends that line with break, hiding all its later segments
                // too.
                float gy = e.groundOffset(line * segs + k);
                if (Float.isNaN(gy) || k >= reveal) break;
                // Both ends are raised by segment k's offset plus 0.04, so each segment is flat at
                // one height just above the ground.
                Vec3 a = e.fissurePoint(line, k).m_82520_(0, gy + 0.04, 0);
                Vec3 b = e.fissurePoint(line, k + 1).m_82520_(0, gy + 0.04, 0);
                Vec3 along = b.m_82546_(a);
                // Rotating the segment direction a quarter turn in the horizontal plane and
                // normalising it makes gw the true half-width of the crack.
                Vec3 perp = new Vec3(-along.f_82481_, 0, along.f_82479_).m_82541_();
                int eruptAt = MagmaEffect.fissureEruptAge(k);
                // heat climbs from 0 six ticks before the segment erupts to 1 at eruption,
                // widening the crack's half-width from 0.22 to 0.47.
                float heat = Mth.m_14036_((age - eruptAt + 6) / 6, 0, 1);
                double gw = 0.22 + 0.25 * heat;
                // vis is the revealed fraction of the leading segment: reveal 4.5 gives 0.5 for
                // segment 4, so the quad ends halfway and its U range is cut to match, keeping the
                // texture unstretched.
                float vis = Math.min(1, reveal - k);
                Vec3 bEnd = a.m_82549_(along.m_82490_(vis));
                VfxDraw.doubleSidedQuad(vc, p,
                        a.m_82549_(perp.m_82490_(gw)),
                        bEnd.m_82549_(perp.m_82490_(gw)),
                        bEnd.m_82546_(perp.m_82490_(gw)),
                        a.m_82546_(perp.m_82490_(gw)),
                        uv[0], uv[1], uv[0] + (uv[2] - uv[0]) * vis, uv[3],
                        0xFF8030, fade);
                // Each segment's lava column lives for 12 ticks after its eruption age, with
                // height 2.8 * sin(pi * since / 12): 0 at the start, 2.8 at tick 6, back to 0 at
                // tick 12.
                float since = age - eruptAt;
                if (since >= 0
                        && since < 12) {
                    float h = (float) (2.8
                            * Math.sin(Math.PI * since / 12.0));
                    // The column stands at the middle of the full segment, not of the partly
                    // revealed part.
                    Vec3 mid = a.m_82549_(along.m_82490_(0.5));
                    VfxDraw.column(bs, p, mid, new Vec3(0, h, 0),
                            0.45, 0.15, 3, -time * 0.3f + k, 1,
                            0xFF6A20, 0.9f);
                    // A paler core column at 60% of the height and half the width scrolls slightly
                    // faster than the outer one.
                    VfxDraw.column(bs, p, mid, new Vec3(0, h * 0.6, 0),
                            0.25, 0.08, 2, -time * 0.35f + k, 1,
                            0xFFE09A, 0.9f);
                }
            }
        }
    }

    // GEYSERS ------------------------------------------------------------------------

    private void geysers(MagmaEffect e, float age, float time,
                         PoseStack p, MultiBufferSource bs) {
        CompoundTag d = e.data();
        int delay = d.m_128451_("Delay");
        int n = d.m_128451_("Count");
        for (int i = 0; i < n; i++) {
            // Unlike fissure lines, a NaN offset here skips only this geyser; later indices still
            // draw.
            float gy = e.groundOffset(i);
            if (Float.isNaN(gy)) continue;
            Vec3 g = e.geyserPoint(i).m_82520_(0, gy + 0.05, 0);
            // With a Delay of 0 and non-negative age this branch is never taken, so the division
            // by delay is never reached with a zero divisor.
            if (age < delay) {
                // Warning marker: two flat rings, the inner one shrinking.
                float t = age / delay;
                // The outer warning ring stays at 1.2 and brightens from 0.4 to 1 alpha, while the
                // inner ring shrinks from 1.35 to 0.15.
                VfxDraw.flat(bs, VfxDraw.GLOW, p, g, 1.2,
                        VfxDraw.WARN, 0xFF5020, 0.4f + 0.6f * t);
                VfxDraw.flat(bs, VfxDraw.GLOW, p,
                        g.m_82520_(0, 0.01, 0),
                        1.2 * (1 - t) + 0.15, VfxDraw.WARN, 0xFFC070, 0.8f);
            } else {
                float since = age - delay;
                // Each burst lasts 18 ticks after the delay.
                if (since < 18) {
                    // The burst opens fast, lingers, and collapses over its last 7 ticks.
                    float rise = Math.min(1, since / 2.5f);
                    float fall = Math.min(1,
                            (18 - since) / 7f);
                    // Height is 4.8 plus a 0.4 sway, phase-shifted by i so neighbouring geysers
                    // sway out of step; at since 14.5, fall is 0.5 and the height is about 2.4.
                    double h = (4.8
                            + Mth.m_14031_(time * 1.9f + i) * 0.4) * rise * fall;
                    VfxDraw.column(bs, p, g, new Vec3(0, h, 0),
                            0.75, 0.30, 4, -time * 0.32f + i, 1.6f,
                            0xFF5A1A, 0.95f);
                    VfxDraw.column(bs, p, g, new Vec3(0, h * 0.65, 0),
                            0.40, 0.12, 3, -time * 0.4f + i, 1.2f,
                            0xFFE6A0, 0.95f);
                    // The glow disc at the base dims together with the collapse.
                    VfxDraw.flat(bs, VfxDraw.GLOW, p, g, 1.4,
                            VfxDraw.DISC, 0xFF9A40, fall);
                }
            }
        }
    }

    // POOL -------------------------------------------------------------------------------------------

    private void pool(MagmaEffect e, float r, float age, float time,
                      PoseStack p, MultiBufferSource bs) {
        // Ease-out growth: the pool reaches full radius at age 5, and at age 2.5 it is already at
        // 0.75 of it.
        float grow = 1 - (1 - Math.min(1, age / 5f))
                * (1 - Math.min(1, age / 5f));
        float fade = Math.min(1,
                (e.life() - age) / 18f);
        // Cooling starts after 18 ticks and runs linearly over 35 ticks.
        float cool = Math.max(0, Math.min(1,
                (age - 18f) / 35f));
        int seed = e.m_19879_();
        // The id picks one of seven surface heights from 0.03 to 0.054, so pools with different
        // ids sit at slightly different heights.
        double gy = 0.03 + (seed % 7) * 0.004;
        int n = 22;
        // Edge noise: a hashed jitter per rim vertex, seeded by the entity id,
        // so each pool gets its own irregular outline.
        float[] rough = new float[n];
        for (int k = 0; k < n; k++) {
            // The fractional part of a large scaled sine gives a value in [0, 1), so rough lies in
            // [0.72, 1.17).
            float h = Mth.m_14031_(seed * 12.9898f + k * 78.233f) * 43758.5453f;
            float noise = (h - Mth.m_14143_(h));
            rough[k] = 0.72f + noise * 0.45f;
        }
        // Three-tap smoothing so the edge has coast-sized bulges, not spikes.
        float[] rad = new float[n];
        for (int k = 0; k < n; k++) {
            // The 1-2-1 weights average to 1, and the modulo wraps the neighbours so the rim
            // closes smoothly; adding n first keeps the index non-negative at k = 0.
            rad[k] = (rough[(k + n - 1) % n] + rough[k] * 2
                    + rough[(k + 1) % n]) / 4;
        }
        float cur = r * grow;
        Matrix4f m = p.m_85850_().m_252922_();
        Matrix3f nm = p.m_85850_().m_252943_();
        // Molten UVs come from the world X and Z at 0.4 per block, anchoring the texture to the
        // world rather than to the pool.
        double ox = e.m_20185_() * 0.4;
        double oz = e.m_20189_() * 0.4;
        float flow = time * 0.004f;
        // The molten tint shifts from white to dark red as the pool cools,
        // and its alpha drops while the crust cracks show.
        int lava = VfxDraw.mix(0xFFFFFF, 0x6A1608, cool);
        float lavaA = (1 - cool * 0.9f) * fade;
        // crackA stays 0 until cooling starts, then flickers between 0.5 and 1 of cool * fade.
        float crackA = cool * fade * (0.75f + Mth.m_14031_(time * 0.15f + seed) * 0.25f);
        VertexConsumer scorch = bs.m_6299_(VfxDraw.SOFT);
        VertexConsumer mv = bs.m_6299_(VfxDraw.MOLTEN);
        VertexConsumer cv = bs.m_6299_(VfxDraw.CRUST);
        float[] sr = VfxDraw.SCORCH;
        Vec3 c = new Vec3(0, gy, 0);
        // Each wedge joins rim vertices k and k + 1, with 21 wrapping back to 0; every four-vertex
        // primitive starts and ends at the centre, so it covers one triangle.
        for (int k = 0; k < n; k++) {
            int k2 = (k + 1) % n;
            double a1 = k * Math.PI * 2 / n;
            double a2 = k2 * Math.PI * 2 / n;
            Vec3 p1 = new Vec3(Math.cos(a1) * cur * rad[k], gy,
                    Math.sin(a1) * cur * rad[k]);
            Vec3 p2 = new Vec3(Math.cos(a2) * cur * rad[k2], gy,
                    Math.sin(a2) * cur * rad[k2]);
            // Scorch spills past the melt edge, mapping the scorch texture
            // from its centre outward.
            Vec3 s1 = new Vec3(p1.f_82479_ * 1.35, gy - 0.008, p1.f_82481_ * 1.35);
            Vec3 s2 = new Vec3(p2.f_82479_ * 1.35, gy - 0.008, p2.f_82481_ * 1.35);
            // ext is 1.62 * cur, so even the widest rim factor, just under 1.17, maps to a texture
            // fraction of about 0.99, still inside the scorch cell.
            double ext = cur * 1.35 * 1.2;
            float s1u = (float) (sr[0] + (sr[2] - sr[0]) * (0.5 + s1.f_82479_ / ext / 2));
            float s1v = (float) (sr[1] + (sr[3] - sr[1]) * (0.5 + s1.f_82481_ / ext / 2));
            float s2u = (float) (sr[0] + (sr[2] - sr[0]) * (0.5 + s2.f_82479_ / ext / 2));
            float s2v = (float) (sr[1] + (sr[3] - sr[1]) * (0.5 + s2.f_82481_ / ext / 2));
            float centerU = (sr[0] + sr[2]) / 2;
            float centerV = (sr[1] + sr[3]) / 2;
            // Scorch darkens as the pool cools.
            float soot = (0.55f + cool * 0.35f) * fade * grow;
            // The scorch centre and rim sit 0.008 below the molten surface, so the melt draws over
            // it.
            scorchVertex(scorch, m, nm, c.m_82520_(0, -0.008, 0), centerU, centerV, soot);
            scorchVertex(scorch, m, nm, s2, s2u, s2v, soot);
            scorchVertex(scorch, m, nm, s1, s1u, s1v, soot);
            scorchVertex(scorch, m, nm, c.m_82520_(0, -0.008, 0), centerU, centerV, soot);
            // The centre uses the world offset plus flow; rim vertices add their local position at
            // the same 0.4 scale, keeping the texture scale uniform.
            float moltenU = (float) ox + flow;
            float moltenV = (float) oz;
            // Molten fan, with flow moving it along the magma atlas.
            VfxDraw.vertex(mv, m, nm, c, moltenU, moltenV, lava, lavaA);
            // Rim vertices take 0.55 of the centre alpha, so the melt is brightest in the middle.
            VfxDraw.vertex(mv, m, nm, p2, (float) (ox + p2.f_82479_ * 0.4) + flow,
                    (float) (oz + p2.f_82481_ * 0.4), lava, lavaA * 0.55f);
            VfxDraw.vertex(mv, m, nm, p1, (float) (ox + p1.f_82479_ * 0.4) + flow,
                    (float) (oz + p1.f_82481_ * 0.4), lava, lavaA * 0.55f);
            VfxDraw.vertex(mv, m, nm, c, moltenU, moltenV, lava, lavaA);
            // Crust is skipped while crackA is tiny, which covers every tick before cooling
            // starts.
            if (crackA > 0.01f) {
                // Crust along the same rim, the bright cracks show the melt.
                Vec3 q1 = p1.m_82520_(0, 0.004, 0);
                Vec3 q2 = p2.m_82520_(0, 0.004, 0);
                Vec3 qc = c.m_82520_(0, 0.004, 0);
                VfxDraw.vertex(cv, m, nm, qc, (float) ox, (float) oz, 0xFF9A50, crackA);
                VfxDraw.vertex(cv, m, nm, q2, (float) (ox + q2.f_82479_ * 0.4),
                        (float) (oz + q2.f_82481_ * 0.4), 0xFF9A50, crackA * 0.4f);
                VfxDraw.vertex(cv, m, nm, q1, (float) (ox + q1.f_82479_ * 0.4),
                        (float) (oz + q1.f_82481_ * 0.4), 0xFF9A50, crackA * 0.4f);
                VfxDraw.vertex(cv, m, nm, qc, (float) ox, (float) oz, 0xFF9A50, crackA);
            }
        }
    }

    /**
     * Writes one scorch vertex: position, soot colour with the given alpha,
     * UV, overlay, full-bright light and an upward normal.
     */
    private static void scorchVertex(VertexConsumer vc, Matrix4f m, Matrix3f n,
                                     Vec3 p, float u, float v, float a) {
        // The fixed RGB of 26, 16, 12 is the dark soot tint; alpha is clamped to 0..1 before
        // scaling to 0..255, so out-of-range inputs cannot wrap.
        vc.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_6122_(26, 16, 12,
                        (int) (255 * Math.max(0, Math.min(1, a))))
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(n, 0, 1, 0)
                .m_5752_();
    }

    // NOVA ----------------------------------------------------------------------------------------------

    /**
     * The nova is one expanding front: two fire walls and a bright ring,
     * fading out as the front passes {@code R + 1}.
     */
    private void nova(MagmaEffect e, float age, float time, PoseStack p,
                      MultiBufferSource bs) {
        float cur = e.novaRadius(age);
        CompoundTag d = e.data();
        float R = d.m_128457_("R");
        // Nothing is drawn once the front passes R + 1.
        if (cur > R + 1) return;
        // fade stays at 1 until the front is within 3 blocks of R + 1; with R of 10 and the front
        // at 9.5, fade is 0.5, which halves both the wall heights and their alpha.
        float fade = Math.min(1, (R + 1 - cur) / 3f);
        // Outer and inner fire walls.
        VfxDraw.wall(bs, p, new Vec3(0, 0.02, 0), cur,
                1.25 * fade, -time * 0.22f, 0xFF6A22, 0.95f * fade);
        // The inner wall runs 0.12 inside the outer one, shorter and paler, and scrolls a little
        // faster.
        VfxDraw.wall(bs, p, new Vec3(0, 0.02, 0), cur - 0.12,
                0.7 * fade, -time * 0.28f, 0xFFE0A0, 0.8f * fade);
        // The front itself, a bright ring on the ground.
        VfxDraw.ring(bs, VfxDraw.GLOW, p, new Vec3(0, 0.06, 0),
                cur + 0.2, Math.max(0, cur - 1.6), 0,
                VfxDraw.RING, 0xFF7A2A, 0.8f * fade);
    }
}
