package org.hp.cindermaw.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Renders the Cindermaw — the GeckoLib body, plus hand-drawn vertex effects layered over the
 * rig as it fights:
 * <ul>
 *   <li><b>Sweep:</b> a fading flame trail behind the striking hand.</li>
 *   <li><b>Breath:</b> a cone of flame puffs from the furnace with a flickering hot core.</li>
 *   <li><b>Barrage:</b> vent jets flaring with each lob.</li>
 *   <li><b>Roar:</b> steady vent jets.</li>
 * </ul>
 * Vent fire is a capture: the renderer records each flame bone's transform while the body
 * renders and afterwards draws the animated fire texture there.
 */
public final class CindermawRenderer extends GeoEntityRenderer<CindermawEntity> {
    /**
     * Texture for the vent fire; ventFire treats it as FIRE_FRAMES frames stacked vertically and
     * steps through them.
     */
    private static final RenderType VENT_FIRE = RenderType.m_110458_(ResourceLocation.fromNamespaceAndPath("cindermaw",
            "textures/effect/vent_fire.png"));
    /** Frames in textures/effect/vent_fire.png (16 frames stacked vertically). */
    private static final int FIRE_FRAMES = 16;

    /**
     * True only while the body renders in m_7392_, so renderCubesOfBone records flame bones from
     * that pass alone.
     */
    private boolean fireCapture;
    /**
     * Bitmask of vents captured this frame: bit i set means firePose, fireNormal and firePivot
     * slot i hold valid data.
     */
    private int fireDrawn;
    private final Matrix4f[] firePose = {new Matrix4f(), new Matrix4f(), new Matrix4f()};
    private final Matrix3f[] fireNormal = {new Matrix3f(), new Matrix3f(), new Matrix3f()};
    /**
     * Slots 0..2 match the digit in the bone name "vent_N_flame".
     */
    private final Vec3[] firePivot = new Vec3[3];

    /** Bone order matches CindermawEntity.clientBones. */
    private static final String[] BONES = {
        "hand_right", "hand_left", "furnace", "vent_0_flame", "vent_1_flame", "vent_2_flame", "head", "body"
    };

    public CindermawRenderer(EntityRendererProvider.Context context) {
        super(context, new CindermawModel());
        this.f_114477_ = 1.8F; // shadow radius
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
        addRenderLayer(new Phase2GlowLayer(this));
    }

    /** Culls against the bounding box grown by 9 blocks so the effects around the body stay visible. */
    @Override
    public boolean m_5523_(CindermawEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return entity.m_6000_(camX, camY, camZ) && frustum.m_113029_(entity.m_20191_().m_82400_(9.0));
    }

    @Override
    public void m_7392_(CindermawEntity entity, float yaw, float partial, PoseStack pose,
            MultiBufferSource buffers, int light) {
        // GeckoLib skips matrix tracking by default — the effects below need each bone's
        // rendered position.
        for (String name : BONES) {
            getGeoModel().getBone(name).ifPresent(bone -> bone.setTrackingMatrices(true));
        }
        fireCapture = true;
        // Cleared each frame so a vent whose bone was not rendered this frame is not drawn at last
        // frame's transform.
        fireDrawn = 0;
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
        fireCapture = false;
        // Draw the vent fire at the flame transforms captured during the body render.
        ventFire(entity, entity.f_19797_ + partial, buffers);

        // Interpolated entity position. The effects below take their points relative to it, and
        // clientBones stores absolute positions.
        Vec3 origin = new Vec3(
                Mth.m_14139_(partial, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partial, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partial, entity.f_19856_, entity.m_20189_()));

        // Sample the rig's rendered world positions so effects pin to the body.
        for (int i = 0; i < BONES.length; i++) {
            GeoBone bone = getGeoModel().getBone(BONES[i]).orElse(null);
            // A missing bone keeps whatever position the slot last held, which may be null.
            if (bone == null) continue;
            Vector3d p = bone.getLocalPosition();
            // Slot i matches BONES[i], so slots 0/1 are the hands, 2 the furnace and 3..5 the vent
            // flames.
            entity.clientBones[i] = origin.m_82520_(p.x, p.y, p.z);
        }

        // Bones are still sampled above and the vent fire already drawn, so only the attack
        // effects stop.
        if (entity.m_21224_()) return;       // no attack effects while dying
        CindermawAttack attack = entity.getAttack();
        float age = entity.attackAge(partial);
        float time = entity.f_19797_ + partial;

        sweepTrail(entity, attack, age, origin, pose, buffers);
        if (attack == CindermawAttack.BREATH) breathCone(entity, age, origin, partial, time, pose, buffers);
        ventJets(entity, attack, age, origin, time, pose, buffers);
    }

    /* ------------------------------ sweep impact trail -----------------------------
     * Fast strike indicator: a short flame arc behind the active hand, each sample
     * fading over 5 ticks. */

    private void sweepTrail(CindermawEntity entity, CindermawAttack attack, float age, Vec3 origin,
            PoseStack pose, MultiBufferSource buffers) {
        int hand = -1;
        // Slot 0 (hand_right) leaves a trail during ticks 9–15 of the sweep, and slot 1
        // (hand_left) during ticks 22–28.
        if (attack == CindermawAttack.SWEEP && age >= 9 && age < 15) hand = CindermawEntity.BONE_HAND_RIGHT;
        else if (attack == CindermawAttack.SWEEP && age >= 22 && age < 28) hand = CindermawEntity.BONE_HAND_LEFT;
        if (hand >= 0 && entity.clientBones[hand] != null) {
            // The sample's attack age is stored in the x of the second vector; y and z are unused.
            entity.clientTrail.add(new Vec3[]{entity.clientBones[hand], new Vec3(age, 0, 0)}); // sample time in x
        }
        // Drops samples once the attack is not SWEEP, once they are over 5 ticks old, or when age
        // has fallen below their stamp because the attack restarted.
        entity.clientTrail.removeIf(s -> attack != CindermawAttack.SWEEP
                || age - s[1].f_82479_ > 5 || age < s[1].f_82479_);

        int trailCount = entity.clientTrail.size();
        // A segment needs two samples, so one sample alone draws nothing.
        if (trailCount < 2) return;
        VertexConsumer out = buffers.m_6299_(VfxDraw.GLOW);
        float[] uv = VfxDraw.TRAIL;
        for (int i = 0; i < trailCount - 1; i++) {
            Vec3[] a = entity.clientTrail.get(i), b = entity.clientTrail.get(i + 1);
            // Fade from 1 when new to 0 at 5 ticks. A sample 2 ticks old gives 0.6, so its band is
            // ±0.66 blocks.
            float fa = 1f - (float) (age - a[1].f_82479_) / 5f;
            float fb = 1f - (float) (age - b[1].f_82479_) / 5f;
            double ha = 1.1 * fa, hb = 1.1 * fb;
            Vec3 a0 = a[0].m_82546_(origin), b0 = b[0].m_82546_(origin);
            // As the sample ages, u slides from uv[0] toward uv[2].
            float u0 = uv[0] + (uv[2] - uv[0]) * (1f - fa);
            float u1 = uv[0] + (uv[2] - uv[0]) * (1f - fb);
            VfxDraw.doubleSidedQuad(out, pose,            // outer heat
                    a0.m_82520_(0, ha, 0), b0.m_82520_(0, hb, 0),
                    b0.m_82520_(0, -hb, 0), a0.m_82520_(0, -ha, 0), u0, uv[1], u1, uv[3], 0xFF6A1E, Math.min(fa, fb));
            VfxDraw.doubleSidedQuad(out, pose,            // inner flame
                    a0.m_82520_(0, ha * .45, 0), b0.m_82520_(0, hb * .45, 0),
                    b0.m_82520_(0, -hb * .45, 0), a0.m_82520_(0, -ha * .45, 0), u0, uv[1], u1, uv[3], 0xFFE08A, Math.min(fa, fb));
        }
    }

    /* ------------------------------ breath cone -------------------------------- */

    private void breathCone(CindermawEntity entity, float age, Vec3 origin,
            float partial, float time, PoseStack pose, MultiBufferSource buffers) {
        // The breath is drawn only for attack ages 13 to 53.
        if (age < 13 || age > 53) return;
        // Fades in over 3 ticks and out over the last 4. At age 14.5 ramp is 0.5.
        float ramp = Math.min(1f, (age - 13) / 3f) * Math.min(1f, (53 - age) / 4f);
        Vec3 maw = entity.clientBones[CindermawEntity.BONE_FURNACE]; // furnace bone world pos
        // Used when the furnace bone has not been sampled yet.
        if (maw == null) maw = entity.local(0, 1.36, 0.71);
        float bodyYaw = Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_);
        double yaw = Math.toRadians(bodyYaw), lift = Math.toRadians(-7);
        // Forward along the body yaw, tilted 7° downward because sin(-7°) is negative.
        Vec3 fwd = new Vec3(-Math.sin(yaw) * Math.cos(lift), Math.sin(lift), Math.cos(yaw) * Math.cos(lift));
        Vec3 right = new Vec3(Math.cos(yaw), 0, Math.sin(yaw));
        // Perpendicular to both fwd and right, so the spread stays square to the tilted cone axis.
        Vec3 up = fwd.m_82537_(right).m_82541_();
        Vec3 start = maw.m_82546_(origin).m_82549_(fwd.m_82490_(0.3));
        // The cone grows to its full 8.5 blocks over the first 5 ticks.
        float reach = 8.5f * Math.min(1f, (age - 13) / 5f);
        VertexConsumer out = buffers.m_6299_(VfxDraw.GLOW);

        // Flame puffs flowing forward from the maw. A hash per particle and cycle
        // scatters each one sideways and upward.
        int count = 26;
        for (int i = 0; i < count; i++) {
            // Each puff runs lane 0→1 every 1/0.11 ≈ 9.1 ticks. The 0.618 offsets stagger the 26
            // puffs along the cone.
            float flow = time * 0.11f + i * 0.618f;       // travel param (golden spread)
            float lane = flow - Mth.m_14143_(flow);       // 0..1 along the cone
            int cycle = Mth.m_14143_(flow);
            float stretch = lane * reach;
            // The fraction of this value gives h in 0..1. It is fixed for a puff until its cycle
            // wraps, then re-rolls.
            float h = Mth.m_14031_(i * 12.9898f + cycle * 78.233f) * 43758.5453f;
            h -= Mth.m_14143_(h);
            double angle = h * Math.PI * 2;
            // Spread grows with distance from the maw, which widens the cone.
            double spread = stretch * 0.22 * (0.4 + h * 0.6);
            Vec3 pos = start.m_82549_(fwd.m_82490_(stretch))
                    .m_82549_(right.m_82490_(Math.cos(angle) * spread))
                    .m_82549_(up.m_82490_(Math.sin(angle) * spread * 0.7 + lane * lane * 0.6));
            double size = 0.3 + lane * 1.5;
            // Pale yellow to orange over the first 35% of the travel, then orange to dark red.
            int color = lane < 0.35f ? VfxDraw.mix(0xFFF0C0, 0xFF8A2A, lane / 0.35f)
                    : VfxDraw.mix(0xFF8A2A, 0x7A1A08, (lane - 0.35f) / 0.65f);
            // Fades in over the first eighth of lane and out quadratically, reaching 0 at lane 1.
            float a = Math.min(1f, lane * 8f) * (1f - lane * lane);
            // Even and odd puffs spin in opposite directions.
            VfxDraw.billboard(out, pose, pos, size, h * 6.28 + time * 0.08 * (i % 2 * 2 - 1),
                    VfxDraw.PUFF[i % 2], color, 0.95f * a * ramp);
        }
        // Hot core at the maw, flickering.
        float flare = 0.9f + Mth.m_14031_(time * 2.1f) * 0.12f;
        VfxDraw.billboard(out, pose, start, 0.85 * flare, time * 0.05, VfxDraw.DISC, 0xFFD890, ramp);
        VfxDraw.billboard(out, pose, start.m_82549_(fwd.m_82490_(0.6)), 0.55, -time * 0.07,
                VfxDraw.PUFF[0], 0xFFF4D0, ramp);
    }

    /* ------------------------------ flame bone capture --------------------------------- */

    @Override
    public void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Normal render, then record the first transform and pivot of each flame bone
        // for the vent fire drawn after the body.
        super.renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        if (fireCapture && bone.getName().endsWith("_flame")) {
            // Reads the digit at index 5 of "vent_N_flame". Any other bone ending "_flame" is kept
            // only if that character is 0..2.
            int idx = bone.getName().charAt(5) - '0';
            if (idx >= 0 && idx <= 2 && (fireDrawn & (1 << idx)) == 0) {
                fireDrawn |= 1 << idx;
                // Values are copied in because the pose stack entry keeps changing after this
                // call.
                firePose[idx].set(poseStack.m_85850_().m_252922_());
                fireNormal[idx].set(poseStack.m_85850_().m_252943_());
                // Pivot is in model pixels, 16 per block.
                firePivot[idx] = new Vec3(bone.getPivotX() / 16.0, bone.getPivotY() / 16.0, bone.getPivotZ() / 16.0);
            }
        }
    }

    /** Animated flame at each captured vent: four quads crossed around the vent's axis,
     *  with the texture frame stepping every two ticks (every tick in phase 2). While
     *  dying, the flames shrink away over 50 ticks. */
    private void ventFire(CindermawEntity entity, float time, MultiBufferSource buffers) {
        float heat = 1f;
        int frameTicks = 2;
        if (entity.isPhase2()) frameTicks = 1;
        // Shrinks over 50 ticks of dying. At 25 ticks heat is 0.5.
        if (entity.m_21224_()) heat = Math.max(0f, 1f - entity.f_20919_ / 50f);
        // Near-zero flames are skipped entirely.
        if (heat <= 0.05f) return;
        VertexConsumer out = buffers.m_6299_(VENT_FIRE);
        // The top entry is overwritten with the captured matrices, so the quads land in the flame
        // bone's space.
        PoseStack local = new PoseStack();
        for (int i = 0; i < 3; i++) {
            if ((fireDrawn & (1 << i)) == 0) continue;
            local.m_85850_().m_252922_().set(firePose[i]);
            local.m_85850_().m_252943_().set(fireNormal[i]);
            double sx = 13 / 32.0, sy = 24 / 32.0;    // flame width and height for this vent
            // Vent 1's flame is wider and taller than the other two.
            if (i == 1) { sx = 19 / 32.0; sy = 32 / 32.0; }
            final double width = sx, height = sy * heat;
            final Vec3 base = firePivot[i].m_82520_(0, -3 / 32.0, 0);
            // i*5: the three jets shouldn't flicker in lockstep.
            int frame = ((int) (time / frameTicks) + i * 5) % FIRE_FRAMES;
            float v0 = frame / (float) FIRE_FRAMES, v1 = (frame + 1) / (float) FIRE_FRAMES;
            double radius = width * 0.62;
            for (int face = 0; face < 4; face++) {
                // Quads at 0°, 45°, 90° and 135°. Each one spans both sides of the axis, so four
                // cover the full circle.
                double ang = Math.PI * face / 4;
                double cx = Math.cos(ang) * radius, cz = Math.sin(ang) * radius;
                VfxDraw.quad(out, local,
                        base.m_82520_(-cx, height, -cz), base.m_82520_(cx, height, cz),
                        base.m_82520_(cx, 0, cz), base.m_82520_(-cx, 0, -cz),
                        0f, v0, 1f, v1, 0xFFFFFF, 1f);
            }
        }
    }

    /* ------------------------------ vent jets ------------------------------ */

    private void ventJets(CindermawEntity entity, CindermawAttack attack, float age, Vec3 origin,
            float time, PoseStack pose, MultiBufferSource buffers) {
        for (int i = 0; i < 3; i++) {
            Vec3 vent = entity.clientBones[CindermawEntity.BONE_VENT + i];
            if (vent == null) continue;
            double strength = 0;
            if (attack == CindermawAttack.BARRAGE) {            // vents flare as they lob
                // Lob ticks. Each envelope rises over the 2 ticks before its shot, peaks at 4.5
                // blocks and falls to 0 over 8 ticks.
                for (int shot : new int[]{12, 24, 36}) {
                    float a = age - shot;
                    if (a < -2 || a >= 8) continue;
                    float rise = Math.max(0, Math.min(1, (a + 2) / 2f));
                    float fall = Math.max(0, 1 - Math.max(0, a) / 8f);
                    strength = Math.max(strength, 4.5 * rise * fall);
                }
            }
            // Roar jets hold 2.0 ± 0.5 for the first 30 ticks, with phase offset by vent index.
            if (attack == CindermawAttack.ROAR && age < 30)
                strength = Math.max(strength, 2.0 + Mth.m_14031_(time * 1.5f + i) * 0.5);
            // Vents at negligible strength draw nothing.
            if (strength <= 0.05) continue;
            Vec3 base = vent.m_82546_(origin);
            VfxDraw.column(buffers, pose, base, new Vec3(0, strength, 0), 0.32, 0.12, 3,
                    -time * 0.25f, 1.0f, 0xFF7A26, 0.9f);
            // Inner core column: 60% of the height, narrower and paler.
            VfxDraw.column(buffers, pose, base, new Vec3(0, strength * 0.6, 0), 0.18, 0.06, 3,
                    -time * 0.3f, 1.0f, 0xFFE6A0, 0.9f);
        }
    }

}
