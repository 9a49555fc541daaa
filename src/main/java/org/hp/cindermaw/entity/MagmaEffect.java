package org.hp.cindermaw.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.client.CinderFx;

/**
 * A server-driven volcanic effect.
 *
 * <p>Geometry is synced as a tag (kind, start tick, life, parameters, and per-column ground heights)
 * so the client can draw the same lava that the server damages.
 * The damage ticks here, gated by the effect's age; the client only renders.
 */
public final class MagmaEffect extends Projectile {
    public static final int SHOCKWAVE = 1;
    public static final int FISSURE = 2;
    public static final int GEYSERS = 3;
    public static final int POOL = 4;
    public static final int NOVA = 5;

    /** Sentinel for "no solid ground in this column" in the height tag. */
    public static final int NO_GROUND = -9999;

    /** Eruption stride along the effect, in blocks. */
    public static final float SEGMENT = 1.0F;

    /**
     * All geometry lives in this one synced tag.
     */
    private static final EntityDataAccessor<CompoundTag> DATA =
            SynchedEntityData.m_135353_(MagmaEffect.class, EntityDataSerializers.f_135042_);

    /** Server damage dedupe: each victim struck at most once per effect. */
    private final Set<Integer> struck = new HashSet<>();
    /** Client FX dedupe state, used by CinderFx. */
    public int clientFxAge = Integer.MIN_VALUE;

    public MagmaEffect(EntityType<? extends MagmaEffect> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA, new CompoundTag());
    }

    public CompoundTag data() {
        return this.f_19804_.m_135370_(DATA);
    }

    /** Geometry has replicated (only set after the tag is applied, so clients read it safely). */
    public boolean ready() {
        return !data().m_128456_();
    }

    public int kind() {
        return data().m_128451_("Kind");
    }

    /** Tick age since the start tick, plus the partial tick. */
    public float age(float partial) {
        // Start is stored as an int cast of the level time, and the same cast is applied here, so
        // both sides agree.
        return ((int) this.m_9236_().m_46467_() - data().m_128451_("Start")) + partial;
    }

    public int life() {
        return data().m_128451_("Life");
    }

    /** Ground offset below the anchor for column {@code i}; NaN where there is no ground. */
    public float groundOffset(int i) {
        int[] h = data().m_128465_("H");
        // Out-of-range indices are treated like missing ground, so callers only need the NaN
        // check.
        if (i < 0 || i >= h.length || h[i] == NO_GROUND) {
            return Float.NaN;
        }
        // Heights are stored in sixteenths, so 24 gives 1.5 blocks.
        return h[i] / 16.0F;
    }

    /**
     * Position of fissure column {@code k} on crack {@code line}, relative to the anchor.
     */
    public Vec3 fissurePoint(int line, int k) {
        CompoundTag d = data();
        int lines = d.m_128451_("Lines");
        float spread = d.m_128457_("Spread");
        float yaw = d.m_128457_("Yaw");
        // A single line gets offset 0, which also avoids dividing by lines - 1 = 0. With 3 lines
        // the spread is 36, so line 0, 1 and 2 sit at -18, 0 and +18.
        float off = lines > 1 ? -spread * 0.5F + spread * line / (lines - 1) : 0.0F;
        float rad = (yaw + off) * 0.017453292F;
        float dist = 0.8F + k * SEGMENT;
        return new Vec3(-Mth.m_14031_(rad) * dist, 0.0, Mth.m_14089_(rad) * dist);
    }

    /** Age (ticks in) at which fissure column {@code k} erupts. */
    public static int fissureEruptAge(int k) {
        // Integer division gives ages 12, 13, 15, 16, 18 for k = 0..4. The ages strictly increase,
        // so each column erupts on its own tick.
        return 12 + k * 3 / 2;
    }

    /** Geyser pillar position for column {@code i} of the ring. */
    public Vec3 geyserPoint(int i) {
        CompoundTag d = data();
        float ang = (float) (Math.PI * 2.0 * i / d.m_128451_("Count")) + d.m_128457_("Phase");
        float r = d.m_128457_("R");
        return new Vec3(Mth.m_14089_(ang) * r, 0.0, Mth.m_14031_(ang) * r);
    }

    /** Expanding nova ring radius for a given (smooth) age. */
    public float novaRadius(float age) {
        return 1.0F + age * 0.38F;
    }

    // --- builders: sample real ground, sync it, eruption damage ticks by age ---

    private static MagmaEffect spawn(LivingEntity owner, Vec3 pos, CompoundTag data, int life) {
        MagmaEffect fx = ModEntities.MAGMA_EFFECT.get().m_20615_(owner.m_9236_());
        // Callers ignore the result, so a failed create just drops the effect.
        if (fx == null) {
            return null;
        }
        fx.m_5602_(owner);
        fx.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Start and Life are written into the tag before the entity is added to the level.
        data.m_128405_("Start", (int) owner.m_9236_().m_46467_());
        data.m_128405_("Life", life);
        fx.f_19804_.m_135381_(DATA, data);
        owner.m_9236_().m_7967_(fx);
        return fx;
    }

    /** Sample the terrain top near {@code p} as a 1/16-block quantized offset, or NO_GROUND. */
    private static int sampleGround(LivingEntity e, Vec3 p) {
        BlockHitResult hit = e.m_9236_().m_45547_(new ClipContext(
                p.m_82520_(0.0, 2.5, 0.0), p.m_82520_(0.0, -4.0, 0.0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            return NO_GROUND;
        }
        // The ray runs from 2.5 above to 4 below p, so the result lies in about -64..40
        // sixteenths. A hit 0.5 below p gives -8.
        return Math.round((float) (hit.m_82450_().f_82480_ - p.f_82480_) * 16.0F);
    }

    /** Expanding crack ring around {@code c}; drawn by the client, no server damage. */
    public static void shockwave(LivingEntity owner, Vec3 c, float radius, int style) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("Kind", SHOCKWAVE);
        data.m_128350_("R", radius);
        data.m_128405_("Style", style);
        spawn(owner, c, data, 26);
    }

    /** Fissure at the default damage derived from the boss's attack damage. */
    public static void fissure(CindermawEntity owner, Vec3 center, float rotDeg, int lines, float length) {
        fissure(owner, center, rotDeg, lines, length, owner.attackDamage() * 0.55F);
    }

    /** Fissure: forking cracks run out from {@code center} along facing {@code rotDeg}. */
    public static void fissure(LivingEntity owner, Vec3 center, float rotDeg,
                               int lines, float length, float damage) {
        CompoundTag data = new CompoundTag();
        data.m_128350_("Damage", damage);
        data.m_128405_("Kind", FISSURE);
        data.m_128350_("Yaw", rotDeg);
        data.m_128405_("Lines", lines);
        data.m_128350_("Spread", 18.0F * (lines - 1));
        int segments = (int) (length / SEGMENT);
        data.m_128405_("Segments", segments);
        // Bake per-column ground heights so victims sit exactly on the drawn lava.
        // A crack only advances while the ground is continuous: the first
        // missing column freezes the rest of that line (a ledge or hole stops the flow there).
        int[] heights = new int[lines * segments];
        for (int L = 0; L < lines; L++) {
            boolean blocked = false;
            for (int k = 0; k < segments; k++) {
                int idx = L * segments + k;
                if (blocked) {
                    heights[idx] = NO_GROUND;
                    continue;
                }
                // This angle must match fissurePoint: for 3 lines the offsets are -18, 0 and +18
                // degrees around rotDeg. If the two formulas drift apart, damage lands away from
                // the ground that was sampled.
                float a = (rotDeg - 9.0F * (lines - 1) + 18.0F * L) * 0.017453292F;
                float dist = 0.8F + k * SEGMENT;
                Vec3 p = center.m_82520_(-Mth.m_14031_(a) * dist, 0.0, Mth.m_14089_(a) * dist);
                heights[idx] = sampleGround(owner, p);
                // A drop of more than 2 blocks from the center level reads as a ledge: freeze.
                if (heights[idx] == NO_GROUND || Math.abs(heights[idx]) > 32) {
                    heights[idx] = NO_GROUND;
                    blocked = true;
                }
            }
        }
        data.m_128405_("Lines", lines);
        data.m_128385_("H", heights);
        // Life is the erupt age of one past the last column, plus 18. With 6 segments that is 21 +
        // 18 = 39, so every column erupts before removal.
        spawn(owner, center, data, fissureEruptAge(segments) + 18);
    }

    /** Geyser ring: pillars erupt at evenly spaced spots in a ring with a random phase. */
    public static void geyserRing(CindermawEntity owner, Vec3 center, float r, int count, int delay) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("Kind", GEYSERS);
        data.m_128350_("R", r);
        data.m_128405_("Count", count);
        data.m_128405_("Delay", delay);
        data.m_128350_("Phase", owner.m_217043_().m_188501_() * 6.28F);
        int[] heights = new int[count];
        for (int i = 0; i < count; i++) {
            // Phase is read back from the tag so this angle uses the same stored float as
            // geyserPoint.
            float ang = (float) (Math.PI * 2.0 * i / count) + data.m_128457_("Phase");
            heights[i] = sampleGround(owner, center.m_82520_(
                    Mth.m_14089_(ang) * r, 0.0, Mth.m_14031_(ang) * r));
        }
        data.m_128385_("H", heights);
        // The burst happens at age == Delay. The extra 24 ticks keep the entity alive past it.
        spawn(owner, center, data, delay + 24);
    }

    /** Lava pool that burns anything standing in it. */
    public static void pool(CindermawEntity owner, Vec3 center, float radius) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("Kind", POOL);
        data.m_128350_("R", radius);
        spawn(owner, center, data, 80);
    }

    /** Nova: an expanding ring of magma with knockback. */
    public static void nova(CindermawEntity owner, Vec3 center, float maxRadius) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("Kind", NOVA);
        data.m_128350_("R", maxRadius);
        // This inverts novaRadius (1 + age * 0.38) and adds 10 ticks. With maxRadius 8, life is 18
        // + 10 = 28, and the front at age 18 is 7.84.
        spawn(owner, center, data, (int) ((maxRadius - 1.0F) / 0.38F) + 10);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20256_(Vec3.f_82478_);
        // Clients only render. All damage and removal below runs on the server.
        if (this.m_9236_().f_46443_) {
            if (ready()) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CinderFx.effectTick(this));
            }
            return;
        }
        // On the server an empty tag means no builder filled it, so the effect is removed instead
        // of lingering.
        if (!ready()) {
            // Never received geometry - don't live forever.
            this.m_146870_();
            return;
        }
        int age = (int) age(0.0F);
        if (age > life()) {
            this.m_146870_();
            return;
        }
        // Without a living owner nothing is damaged, but the life check above still removes the
        // effect.
        if (!(this.m_19749_() instanceof LivingEntity owner)) {
            return;
        }
        // Fissures accept any living owner. The other damaging kinds need a CindermawEntity for
        // attackDamage and canHarm.
        if (kind() == FISSURE) {
            tickFissure(owner, age);
            return;
        }
        if (!(owner instanceof CindermawEntity cindermaw)) {
            return;
        }
        switch (kind()) {
            case GEYSERS -> tickGeysers(cindermaw, age);
            case POOL -> tickPool(cindermaw, age);
            case NOVA -> tickNova(cindermaw, age);
            // SHOCKWAVE and unknown kinds do nothing on the server.
            default -> { }
        }
    }

    private void tickFissure(LivingEntity owner, int age) {
        CompoundTag d = data();
        int lines = d.m_128451_("Lines");
        int segments = d.m_128451_("Segments");
        for (int L = 0; L < lines; L++) {
            for (int k = 0; k < segments; k++) {
                // Each column fires only on the exact tick its age matches. A skipped server tick
                // skips that column for good.
                if (fissureEruptAge(k) != age) {
                    continue;
                }
                float gy = groundOffset(L * segments + k);
                if (Float.isNaN(gy)) {
                    continue; // the crack stops where the ground ran out
                }
                Vec3 p = this.m_20182_().m_82549_(fissurePoint(L, k)).m_82520_(0.0, gy, 0.0);
                strike(owner, p, 1.0, 2.6, d.m_128457_("Damage"), 4, 0.75);
                if (k % 3 == 0) {
                    this.m_9236_().m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, SoundEvents.f_12032_,
                            SoundSource.HOSTILE, 1.4F, 0.6F);
                }
            }
        }
    }

    private void tickGeysers(CindermawEntity owner, int age) {
        CompoundTag d = data();
        // Geysers strike in one burst on a single tick. The sounds below play only on that tick.
        if (age != d.m_128451_("Delay")) {
            return;
        }
        for (int i = 0; i < d.m_128451_("Count"); i++) {
            float gy = groundOffset(i);
            if (Float.isNaN(gy)) {
                continue; // no pillar where there is no ground
            }
            Vec3 p = this.m_20182_().m_82549_(geyserPoint(i)).m_82520_(0.0, gy, 0.0);
            strike(owner, p, 1.2, 3.2, owner.attackDamage() * 0.75F, 4, 0.95);
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.9F);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12032_, SoundSource.HOSTILE, 2.0F, 0.5F);
    }

    private void tickPool(CindermawEntity owner, int age) {
        // Burns anything standing in the pool every 10 ticks, stopping 10 ticks before the end.
        if (age % 10 != 5 || age > life() - 10) {
            return;
        }
        float r = data().m_128457_("R");
        for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                new AABB(this.m_20182_(), this.m_20182_()).m_82377_(r, 1.0, r))) {
            Vec3 rel = e.m_20182_().m_82546_(this.m_20182_());
            if (!owner.canHarm(e) || rel.m_165924_() > r
                    || rel.f_82480_ < -0.6 || rel.f_82480_ > 0.8) {
                continue;
            }
            e.f_19802_ = 0;
            if (e.m_6469_(this.m_269291_().m_269299_(this, owner), owner.attackDamage() * 0.12F)) {
                e.m_20254_(3);
            }
        }
    }

    private void tickNova(CindermawEntity owner, int age) {
        float front = novaRadius(age);
        float maxR = data().m_128457_("R");
        if (front > maxR) {
            return;
        }
        for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                new AABB(this.m_20182_(), this.m_20182_()).m_82377_(front + 1.0, 3.0, front + 1.0))) {
            Vec3 rel = e.m_20182_().m_82546_(this.m_20182_());
            double d = rel.m_165924_();
            if (struck.contains(e.m_19879_()) || !owner.canHarm(e)
                    || d < front - 0.8 || d > front + 0.3
                    || rel.f_82480_ > 0.9 || rel.f_82480_ < -2.0) {
                continue;
            }
            struck.add(e.m_19879_());
            if (e.m_6469_(this.m_269291_().m_269299_(this, owner), owner.attackDamage() * 0.8F)) {
                e.m_20254_(4);
                CindermawEntity.shove(e, rel, 0.8, 0.3);
            }
        }
    }

    /** Shared effect targeting predicate: the owner's rules, defaulting to "don't hit friends". */
    private static boolean harms(LivingEntity owner, LivingEntity e) {
        // Cindermaw owners use their own rule. Other owners fall back to the checks below, which
        // always exclude the owner itself.
        if (owner instanceof CindermawEntity b) {
            return b.canHarm(e);
        }
        return e != owner && e.m_6084_() && !owner.m_7307_(e)
                && !(e instanceof TamableAnimal t && t.m_21830_(owner));
    }

    /**
     * Shared eruption-burst damage: horizontal reach around {@code p}, vertical band up to {@code height},
     * owner-defined targeting, per-effect dedupe, plus lift and fire.
     */
    private void strike(LivingEntity owner, Vec3 p, double reach, double height,
                        float damage, int fire, double lift) {
        for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                new AABB(p, p).m_82377_(reach + 0.5, height, reach + 0.5))) {
            Vec3 rel = e.m_20182_().m_82546_(p);
            if (struck.contains(e.m_19879_()) || !harms(owner, e)
                    || rel.m_165924_() > reach + e.m_20205_() * 0.5
                    || rel.f_82480_ < -0.6 || rel.f_82480_ > height) {
                continue;
            }
            struck.add(e.m_19879_());
            if (e.m_6469_(this.m_269291_().m_269299_(this, owner), damage)) {
                e.m_20254_(fire);
                // Lift is added to the current velocity, and only when the damage went through.
                e.m_20256_(e.m_20184_().m_82520_(0.0, lift, 0.0));
                e.f_19864_ = true;
            }
        }
    }

    @Override
    public boolean m_6783_(double distance) {
        // The argument is compared with 96 squared, so it is a squared distance.
        return distance < 96.0 * 96.0;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
