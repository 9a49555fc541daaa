/*
 * Builds effect geometry out of textured quads: flat squares, rings, flame walls, tapered columns,
 * camera-facing billboards and cubes. Callers pick one of the RenderType constants and one of the
 * UV region arrays. Each shape then gets a VertexConsumer for that type from the buffer source,
 * works out corner positions relative to the current PoseStack, and passes four corners at a time
 * to quad, which emits them through vertex. Double-sided shapes emit every quad a second time with
 * reversed winding. mix blends packed colors that callers can use as the rgb argument. The class
 * holds no mutable state, only shared constants.
 */
package org.hp.cindermaw.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Low-level quad/box primitives for the effect geometry. All helpers assume base-relative
 * coordinates (PoseStack already at the effect origin).
 */
public final class VfxDraw {
    /**
     * GLOW and SOFT both sample this texture, and the float[] regions below are fractions of its
     * 128px width and height.
     */
    public static final ResourceLocation ATLAS =
            ResourceLocation.fromNamespaceAndPath("cindermaw", "textures/effect/vfx.png");
    public static final ResourceLocation FLAME_SCROLL =
            ResourceLocation.fromNamespaceAndPath("cindermaw", "textures/effect/flame_scroll.png");

    /** Additive glow for fire: brightness follows alpha, so no dim ghost is left behind. */
    public static final RenderType GLOW = RenderType.m_110488_(ATLAS);
    /** Translucent, for smoke and dust. */
    public static final RenderType SOFT = RenderType.m_234338_(ATLAS);
    /** Scrolling flame texture. */
    public static final RenderType FLAME = RenderType.m_110488_(FLAME_SCROLL);
    /** The lava field's emissive molten and crust layers. */
    public static final RenderType MOLTEN = RenderType.m_110488_(ResourceLocation.fromNamespaceAndPath("cindermaw",
            "textures/effect/lava_molten.png"));
    public static final RenderType CRUST = RenderType.m_110488_(ResourceLocation.fromNamespaceAndPath("cindermaw",
            "textures/effect/lava_crust.png"));

    // UV rectangles (u0,v0,u1,v1) on the 128px atlas.
    public static final float[] CRACK  = region(0, 0, 64, 8);
    public static final float[] RING   = region(64, 0, 128, 8);
    public static final float[] POOL   = region(32, 8, 64, 40);
    public static final float[] WARN   = region(64, 8, 96, 40);
    public static final float[] DISC   = region(96, 8, 128, 40);
    public static final float[] TRAIL  = region(0, 40, 64, 48);
    public static final float[] ROCK   = region(64, 40, 80, 56);
    public static final float[] CORE   = region(80, 40, 96, 56);
    public static final float[] DUST   = region(0, 8, 32, 40);
    // Scorch mark + the two smoke puffs.
    public static final float[] SCORCH  = region(0, 88, 32, 120);
    /**
     * Holds two alternative puff regions, so a caller chooses one by index.
     */
    public static final float[][] PUFF  = {region(0, 56, 32, 88), region(32, 56, 64, 88)};

    /** UV rectangle from pixel coordinates on the 128px atlas. */
    private static float[] region(int x0, int y0, int x1, int y1) {
        // Divides pixel coordinates by 128 to get 0..1 UVs, e.g. region(64, 0, 128, 8) gives {0.5,
        // 0, 1.0, 0.0625}.
        return new float[]{x0 / 128f, y0 / 128f, x1 / 128f, y1 / 128f};
    }

    private VfxDraw() {}

    /**
     * Writes one vertex with the given UV and color, scaled by alpha, and a fixed upward normal.
     */
    public static void vertex(VertexConsumer out, Matrix4f matrix, Matrix3f normal, Vec3 position,
                              float u, float v, int rgb, float alpha) {
        // Clamps alpha to 0..1 so that negative or oversized values cannot push the color bytes
        // out of range. For example, alpha 0.5 with rgb 0xFF8000 emits color (127, 64, 0) and
        // alpha 127.
        float a = Math.max(0.0F, Math.min(1.0F, alpha));
        int alpha8 = (int) (a * 255.0F);
        // Multiply the color by alpha too: additive (GLOW/FLAME) has no destination-alpha fade,
        // so without dimming RGB a tiny quad collapsing to nothing would leave a bright dot.
        out.m_252986_(matrix, (float) position.f_82479_, (float) position.f_82480_, (float) position.f_82481_).m_6122_(
                        (int) (a * ((rgb >> 16) & 255)), (int) (a * ((rgb >> 8) & 255)),
                        (int) (a * (rgb & 255)), alpha8).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    /**
     * Reads the pose matrices once and maps the UV rectangle in corner order: a gets (u0,v0), b
     * (u1,v0), c (u1,v1), d (u0,v1). The corners must therefore go around the quad in order, or
     * the quad and its texture fold over themselves.
     */
    public static void quad(VertexConsumer out, PoseStack pose, Vec3 a, Vec3 b, Vec3 c, Vec3 d,
                            float u0, float v0, float u1, float v1, int rgb, float alpha) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        vertex(out, m, n, a, u0, v0, rgb, alpha);
        vertex(out, m, n, b, u1, v0, rgb, alpha);
        vertex(out, m, n, c, u1, v1, rgb, alpha);
        vertex(out, m, n, d, u0, v1, rgb, alpha);
    }

    public static void doubleSidedQuad(VertexConsumer out, PoseStack pose, Vec3 a, Vec3 b, Vec3 c, Vec3 d,
                                       float u0, float v0, float u1, float v1, int rgb, float alpha) {
        quad(out, pose, a, b, c, d, u0, v0, u1, v1, rgb, alpha);
        // The back face repeats the same corners in reverse winding, and each corner keeps its own
        // UV, so the texture reads the same from both sides. Every doubleSidedQuad call emits
        // eight vertices.
        quad(out, pose, b, a, d, c, u1, v0, u0, v1, rgb, alpha);
    }

    /**
     * Draws a horizontal square of side 2*radius at the center's height, with both faces visible.
     * For radius 1, the corners run from center+(-1,0,-1) to center+(1,0,1).
     */
    public static void flat(MultiBufferSource buffers, RenderType type, PoseStack pose, Vec3 center,
                            double radius, float[] uv, int rgb, float alpha) {
        VertexConsumer out = buffers.m_6299_(type);
        Vec3 a = center.m_82520_(-radius, 0.0D, -radius);
        Vec3 b = center.m_82520_(radius, 0.0D, -radius);
        Vec3 c = center.m_82520_(radius, 0.0D, radius);
        Vec3 d = center.m_82520_(-radius, 0.0D, radius);
        doubleSidedQuad(out, pose, a, b, c, d, uv[0], uv[1], uv[2], uv[3], rgb, alpha);
    }

    /**
     * A flat ring between two radii. Inner/outer may differ and the inner edge may be lifted by
     * {@code lift}.
     */
    public static void ring(MultiBufferSource buffers, RenderType type, PoseStack pose, Vec3 center,
                            double rOut, double rIn, double lift, float[] uv, int rgb,
                            float alpha) {
        VertexConsumer out = buffers.m_6299_(type);
        // Segment count grows with the outer radius but never drops below 16. rOut 1 gives 16
        // segments and rOut 3 gives 30.
        int segments = Math.max(16, (int) (rOut * 10.0D));
        for (int i = 0; i < segments; i++) {
            double a0 = Math.PI * 2.0D * i / segments;
            double a1 = Math.PI * 2.0D * (i + 1) / segments;
            Vec3 o0 = center.m_82520_(Math.cos(a0) * rOut, 0.0D, Math.sin(a0) * rOut);
            Vec3 o1 = center.m_82520_(Math.cos(a1) * rOut, 0.0D, Math.sin(a1) * rOut);
            // The inner corners take a1 then a0, the reverse of the outer pair, so o0, o1, i0, i1
            // go around the segment in order. Each segment maps the whole UV region.
            Vec3 i0 = center.m_82520_(Math.cos(a1) * rIn, lift, Math.sin(a1) * rIn);
            Vec3 i1 = center.m_82520_(Math.cos(a0) * rIn, lift, Math.sin(a0) * rIn);
            doubleSidedQuad(out, pose, o0, o1, i0, i1, uv[0], uv[1], uv[2], uv[3], rgb, alpha);
        }
    }

    /**
     * A scrolling curtain of flame around a center point, from the ground up to {@code height}.
     */
    public static void wall(MultiBufferSource buffers, PoseStack pose, Vec3 center, double radius,
                            double height, float scroll, int rgb, float alpha) {
        VertexConsumer out = buffers.m_6299_(FLAME);
        // At least 20 segments: radius 2 gives max(20, 16) = 20, and radius 5 gives 40.
        int segments = Math.max(20, (int) (radius * 8.0D));
        for (int i = 0; i < segments; i++) {
            double a0 = Math.PI * 2.0D * i / segments;
            double a1 = Math.PI * 2.0D * (i + 1) / segments;
            Vec3 b0 = center.m_82520_(Math.cos(a0) * radius, 0.0D, Math.sin(a0) * radius);
            Vec3 b1 = center.m_82520_(Math.cos(a1) * radius, 0.0D, Math.sin(a1) * radius);
            // u moves 0.5 per segment, so the flame texture repeats every two segments around the
            // wall. v spans scroll to scroll+1, so raising scroll over time slides the texture
            // along the wall's height.
            float u = i * 0.5F;
            doubleSidedQuad(out, pose, b0.m_82520_(0.0D, height, 0.0D), b1.m_82520_(0.0D, height, 0.0D),
                    b1, b0, u, scroll, u + 0.5F, scroll + 1.0F, rgb, alpha);
        }
    }

    /**
     * A tapered column of crossed planes along {@code axis}, with scrolling flame texture.
     */
    public static void column(MultiBufferSource buffers, PoseStack pose, Vec3 base, Vec3 axis,
                              double r0, double r1, int planes, float scroll,
                              float tile, int rgb, float alpha) {
        // Skips nearly invisible columns and zero-length axes, because normalizing a zero axis has
        // no direction.
        if (alpha <= 0.01F || axis.m_82556_() < 1.0E-6D) {
            return;
        }
        VertexConsumer out = buffers.m_6299_(FLAME);
        Vec3 up = axis.m_82541_();
        // The cross product with world up gives a vector perpendicular to the axis. When the axis
        // is almost vertical that product is close to zero, so world X is used instead. u, v and
        // up then form a right-angled frame around the axis.
        Vec3 u = up.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (u.m_82556_() < 1.0E-4D) {
            u = up.m_82537_(new Vec3(1.0D, 0.0D, 0.0D));
        }
        u = u.m_82541_();
        Vec3 v = up.m_82537_(u).m_82541_();
        Vec3 top = base.m_82549_(axis);
        for (int p = 0; p < planes; p++) {
            // Planes are spread over half a turn, because each plane already reaches to both sides
            // of the axis. For example, 3 planes sit at 0, 60 and 120 degrees.
            double a = Math.PI * p / planes;
            Vec3 radial = u.m_82490_(Math.cos(a)).m_82549_(v.m_82490_(Math.sin(a)));
            // Each plane is 2*r1 wide at the top and 2*r0 wide at the base, which gives the taper.
            // v runs from scroll to scroll+tile along the length.
            doubleSidedQuad(out, pose, top.m_82546_(radial.m_82490_(r1)), top.m_82549_(radial.m_82490_(r1)),
                    base.m_82549_(radial.m_82490_(r0)), base.m_82546_(radial.m_82490_(r0)),
                    0.0F, scroll, 1.0F, scroll + tile, rgb, alpha);
        }
    }

    /** Camera-facing quad, rotated by {@code roll}. */
    public static void billboard(VertexConsumer out, PoseStack pose, Vec3 center, double size,
                                 double roll, float[] uv, int rgb, float alpha) {
        // Skips billboards too faint to see, before the camera lookup.
        if (alpha <= 0.01F) {
            return;
        }
        // Uses the current camera's left and up vectors, so the quad faces the viewer and is
        // emitted single-sided.
        Camera cam = Minecraft.m_91087_().f_91063_.m_109153_();
        Vector3f leftF = cam.m_252775_();
        Vector3f upF = cam.m_253028_();
        Vec3 left = new Vec3(leftF.x(), leftF.y(), leftF.z());
        Vec3 up = new Vec3(upF.x(), upF.y(), upF.z());
        // Rotates the left and up axes by roll within the camera plane. size is the half-width, so
        // roll 0 gives corners at center ± left*size ± up*size.
        double cos = Math.cos(roll) * size;
        double sin = Math.sin(roll) * size;
        Vec3 l = left.m_82490_(cos).m_82549_(up.m_82490_(sin));
        Vec3 u = up.m_82490_(cos).m_82546_(left.m_82490_(sin));
        quad(out, pose, center.m_82549_(l).m_82549_(u), center.m_82546_(l).m_82549_(u),
                center.m_82546_(l).m_82546_(u), center.m_82549_(l).m_82546_(u), uv[0], uv[1], uv[2],
                uv[3], rgb, alpha);
    }

    /** Linear blend between two packed RGB colors. */
    public static int mix(int from, int to, float t) {
        // Interpolates each 8-bit channel separately, with t clamped to 0..1. For example,
        // mix(0xFF0000, 0x0000FF, 0.5) gives 0x7F007F. Any bits above the low 24 are dropped.
        float k = Math.max(0.0F, Math.min(1.0F, t));
        int rr = (int) (((from >> 16) & 255) + (((to >> 16) & 255) - ((from >> 16) & 255)) * k);
        int gg = (int) (((from >> 8) & 255) + (((to >> 8) & 255) - ((from >> 8) & 255)) * k);
        int bb = (int) ((from & 255) + ((to & 255) - (from & 255)) * k);
        return (rr << 16) | (gg << 8) | bb;
    }

    /** An axis-aligned cube centered on the origin: 6 faces, all on the same region. */
    public static void box(MultiBufferSource buffers, RenderType type, PoseStack pose, double r,
                           float[] uv, int rgb, float alpha) {
        // Corners a to d lie at z = -r and e to h at z = +r, around the pose origin.
        VertexConsumer out = buffers.m_6299_(type);
        final Vec3 a = new Vec3(-r, -r, -r);
        final Vec3 b = new Vec3(r, -r, -r);
        final Vec3 c = new Vec3(r, r, -r);
        final Vec3 d = new Vec3(-r, r, -r);
        final Vec3 e = new Vec3(-r, -r, r);
        final Vec3 f = new Vec3(r, -r, r);
        final Vec3 g = new Vec3(r, r, r);
        final Vec3 h = new Vec3(-r, r, r);
        float u0 = uv[0];
        float v0 = uv[1];
        float u1 = uv[2];
        float v1 = uv[3];
        // Faces are emitted single-sided in this order: z-, z+, x-, x+, y+, y-. That is 24
        // vertices in all, and every face maps the full region.
        quad(out, pose, d, c, b, a, u0, v0, u1, v1, rgb, alpha);
        quad(out, pose, g, h, e, f, u0, v0, u1, v1, rgb, alpha);
        quad(out, pose, h, d, a, e, u0, v0, u1, v1, rgb, alpha);
        quad(out, pose, c, g, f, b, u0, v0, u1, v1, rgb, alpha);
        quad(out, pose, h, g, c, d, u0, v0, u1, v1, rgb, alpha);
        quad(out, pose, a, b, f, e, u0, v0, u1, v1, rgb, alpha);
    }
}
