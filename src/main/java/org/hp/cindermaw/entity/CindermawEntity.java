package org.hp.cindermaw.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.client.CinderFx;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Cindermaw, the fire boss. Attacks are chosen and run on the server; the current attack and the
 * game time it started are synced via {@link #ATTACK} and {@link #ATTACK_START} so the client can
 * time its animations and effects. At half health he roars once and enters phase two, which
 * shortens cooldowns and gaps between attacks and unlocks phase-two moves.
 * <p>
 * Body-local positions are expressed as (right, up, forward) relative to his body yaw.
 * </p>
 */
public final class CindermawEntity extends Monster implements GeoEntity {
    /** Current attack id ({@link CindermawAttack#NONE} when idle). */
    private static final EntityDataAccessor<Integer> ATTACK =
            SynchedEntityData.m_135353_(CindermawEntity.class, EntityDataSerializers.f_135028_);
    /** Game time stamp the attack age is timed from. */
    private static final EntityDataAccessor<Integer> ATTACK_START =
            SynchedEntityData.m_135353_(CindermawEntity.class, EntityDataSerializers.f_135028_);
    /** {@code true} once the ROAR burst has fired. */
    private static final EntityDataAccessor<Boolean> PHASE2 =
            SynchedEntityData.m_135353_(CindermawEntity.class, EntityDataSerializers.f_135035_);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.cindermaw.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.cindermaw.walk");
    private static final RawAnimation FLICKER = RawAnimation.begin().thenLoop("animation.cindermaw.flicker");
    private static final RawAnimation FLICKER_HOT = RawAnimation.begin().thenLoop("animation.cindermaw.flicker_hot");

    // ── Bone indices into clientBones. ──
    public static final int BONE_HAND_RIGHT = 0;
    public static final int BONE_HAND_LEFT = 1;
    public static final int BONE_FURNACE = 2;
    public static final int BONE_VENT = 3;
    public static final int BONE_HEAD = 6;
    public static final int BONE_BODY = 7;

    /** Client-side world positions of the bones, indexed by the BONE_ constants. */
    public final Vec3[] clientBones = new Vec3[8];

    /** Client-side trail segments. */
    public final List<Vec3[]> clientTrail = new ArrayList<>();
    /** Client-side effect clock; starts unset. */
    public int clientFxAge = Integer.MIN_VALUE;

    private final ServerBossEvent bossEvent = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_10);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** Server-side per-attack cooldown in ticks, indexed by {@link CindermawAttack#ordinal()}. */
    private final int[] cooldowns = new int[CindermawAttack.values().length];
    /** Server-side global gap so he doesn't chain moves with no opening for the player. */
    private int attackGap = 40;
    private CindermawAttack lastAttack = CindermawAttack.NONE;
    /** Server-side: set once the active leap has left the ground. */
    private boolean leapAirborne;
    /** Server-side: ticks remaining before the entrance landing fires. */
    private int entranceDelay;
    /** Server-side horizontal velocity held during the active leap. */
    private Vec3 leapHorizontal = Vec3.f_82478_;
    /** Server-side target motion memory — leads bomb targets onto strafing players. */
    private Vec3 targetLastPos;
    private Vec3 targetVelocity = Vec3.f_82478_;

    public CindermawEntity(EntityType<? extends CindermawEntity> type, Level level) {
        super(type, level);
        f_21364_ = 300;
        m_274367_(1.5F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 340)
                .m_22268_(Attributes.f_22284_, 10)
                .m_22268_(Attributes.f_22279_, 0.24)
                .m_22268_(Attributes.f_22281_, 14)
                .m_22268_(Attributes.f_22277_, 40)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // 0 is the idle id, the same value endAttack writes.
        f_19804_.m_135372_(ATTACK, 0);
        f_19804_.m_135372_(ATTACK_START, 0);
        f_19804_.m_135372_(PHASE2, false);
    }

    public CindermawAttack getAttack() {
        return CindermawAttack.byId(f_19804_.m_135370_(ATTACK));
    }

    public float attackAge(float partial) {
        // Both sides cast game time to int the same way, so the difference stays correct even
        // after wrapping. For example, a start of 1000 and a current time of 1016 give age 16,
        // which is the slam's impact tick.
        return (int) m_9236_().m_46467_() - f_19804_.m_135370_(ATTACK_START) + partial;
    }

    public boolean isPhase2() {
        return f_19804_.m_135370_(PHASE2);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new ChaseGoal());
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 0.7));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 20));
        f_21345_.m_25352_(9, new RandomLookAroundGoal(this));

        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** World position of body-local (right, up, forward) metres — the single transform every anchor uses. */
    public Vec3 local(double right, double up, double forward) {
        // 0.017453292 converts degrees to radians. At yaw 0, forward is +z and right is -x, so
        // local(1, 0, 2) lands at offset (-1, 0, 2).
        float r = f_20883_ * 0.017453292F;
        double ax = -Mth.m_14031_(r), az = Mth.m_14089_(r);   // forward
        double bx = -Mth.m_14089_(r), bz = -Mth.m_14031_(r);  // right
        return m_20182_().m_82520_(bx * right + ax * forward, up, bz * right + az * forward);
    }

    /** Ground-plane forward unit vector of his current facing. */
    public Vec3 forward() {
        float r = f_20883_ * 0.017453292F;
        return new Vec3(-Mth.m_14031_(r), 0, Mth.m_14089_(r));
    }

    /** Ground-plane right unit vector. */
    public Vec3 right() {
        float r = f_20883_ * 0.017453292F;
        return new Vec3(-Mth.m_14089_(r), 0, -Mth.m_14031_(r));
    }

    /** World position of vent {@code idx} (0 = left, 1 = centre, 2 = right). */
    public Vec3 ventTop(int idx) {
        if (idx == 0) return local(-0.75, 2.53, -0.07);
        if (idx == 1) return local(0.0, 2.9, 0.11);
        // Any index other than 0 or 1 gives the right vent.
        return local(0.75, 2.53, -0.07);
    }

    /** Whether {@code e} is a living, non-allied target he may damage. */
    public boolean canHarm(Entity e) {
        // Other Cindermaws are excluded so bosses never hurt each other.
        if (!(e instanceof LivingEntity le) || !le.m_6084_() || e == this || e instanceof CindermawEntity) return false;
        if (m_7307_(e)) return false;
        if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        return true;
    }

    /** Line-of-sight from a point on the body to a target's centre, for every directed attack. */
    public boolean clearPath(Vec3 from, Entity target) {
        Vec3 to = target.m_20191_().m_82399_();
        // Fluids are ignored, so attacks pass through water and lava.
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** Damage number every attack scales from. */
    public float attackDamage() {
        return (float) m_21133_(Attributes.f_22281_);
    }

    /**
     * Knocks {@code victim} along the flattened {@code dir} with {@code strength}, plus an upward
     * {@code up} added to its velocity.
     */
    public static void shove(LivingEntity victim, Vec3 dir, double strength, double up) {
        Vec3 h = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        // A near-zero direction (length under 0.01) falls back to +z, so normalising never divides
        // by zero.
        if (h.m_82556_() < 1e-4) h = new Vec3(0, 0, 1);
        h = h.m_82541_();
        // The components are negated so the push goes along h rather than against it.
        victim.m_147240_(strength, -h.f_82479_, -h.f_82481_);
        victim.m_20256_(victim.m_20184_().m_82520_(0, up, 0));
        victim.f_19864_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            // Only client effects run on the client; all attack logic stays server-side.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CinderFx.bossTick(this));
            return;
        }
        // Boss bar progress updates before the alive check, so it still tracks health after death.
        bossEvent.m_142711_(m_21223_() / m_21233_());
        if (!m_6084_()) return;

        // Cooldowns and the gap count down even mid-attack; the gap set by endAttack therefore
        // runs after the move.
        for (int i = 0; i < cooldowns.length; i++) if (cooldowns[i] > 0) cooldowns[i]--;
        if (attackGap > 0) attackGap--;

        trackTarget();

        // Entrance: after a short delay he lands with a shockwave.
        if (entranceDelay > 0) {
            entranceDelay--;
            if (entranceDelay == 0) {
                startAttack(CindermawAttack.LAND);
                MagmaEffect.shockwave(this, m_20182_(), 7f, 0);
                m_5496_(SoundEvents.f_12363_, 4f, 0.6f);
                m_5496_(SoundEvents.f_11913_, 3f, 0.6f);
                attackGap = 30;
            }
            // Nothing else runs until the landing. With a delay of 3, it fires on the third server
            // tick after beginEntrance.
            return;
        }

        CindermawAttack current = getAttack();
        // This only becomes true after liftoff. A leap still winding up can still be replaced by
        // ROAR.
        boolean airborneLeap = current == CindermawAttack.LEAP && leapAirborne;

        // PHASE2 is only set when the roar bursts at age 26, so this test keeps passing until
        // then; the ROAR guard stops it from restarting the roar every tick. A leap that has left
        // the ground is not cut short, because restarting would drop the pending landing.
        if (!isPhase2() && m_21223_() <= m_21233_() * 0.5f && current != CindermawAttack.ROAR && !airborneLeap) {
            startAttack(CindermawAttack.ROAR);
            return;
        }
        if (current == CindermawAttack.NONE) {
            chooseAttack();
        } else {
            // The tick that starts an attack returns before ticking it, so tickAttack first sees
            // age 1 on the following tick. Windows such as "age < 10" therefore cover ages 1 to 9.
            tickAttack(current, (int) attackAge(0));
        }
    }

    /** Smoothed horizontal velocity of the engaged target — the bomb barrage leads strafers with it. */
    private void trackTarget() {
        LivingEntity t = m_5448_();
        if (t == null) {
            // Dropping the memory keeps an old target's motion from leading bombs onto a new one.
            // The first tick with a target only records its position.
            targetLastPos = null;
            targetVelocity = Vec3.f_82478_;
            return;
        }
        if (targetLastPos != null) {
            Vec3 inst = t.m_20182_().m_82546_(targetLastPos);
            // For example, starting from rest, a one-tick jump of 1 block yields only 0.4. A
            // steady strafe of 0.2 per tick converges to 0.2.
            targetVelocity = targetVelocity.m_82490_(0.6).m_82549_(inst.m_82490_(0.4)); // EMA: one-tick strafe jitter averages out
        }
        targetLastPos = t.m_20182_();
    }

    /** Weighted-random pick over the moves legal at the current range/phase; the last move is down-weighted. */
    private void chooseAttack() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_() || attackGap > 0) return;

        double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
        // This is the horizontal gap from his edge rather than his centre. For example, a centre
        // distance of 6 with a width of 3 gives 4.5.
        double d = Math.sqrt(dx * dx + dz * dz) - m_20205_() * 0.5;
        double dy = Math.abs(target.m_20186_() - m_20186_());
        boolean seen = m_142582_(target);

        List<CindermawAttack> pool = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (CindermawAttack a : CindermawAttack.values()) {
            // Moves with zero weight are never rolled here; they only start when code calls
            // startAttack directly.
            if (a.weight <= 0 || cooldowns[a.ordinal()] > 0) continue;
            if (a.phase2Only && !isPhase2()) continue;
            if (d < a.minRange || d > a.maxRange) continue;
            if (!seen && a != CindermawAttack.NOVA) continue;       // only NOVA works without line of sight
            if (a == CindermawAttack.LEAP && (!m_20096_() || dy > 5)) continue;
            if ((a == CindermawAttack.SLAM || a == CindermawAttack.SWEEP) && dy > 3) continue;
            int w = a.weight;
            // For example, weight 10 drops to 3 and weight 2 drops to 1, so a repeat stays
            // possible.
            if (a == lastAttack) w = Math.max(1, w / 3); // anti-repeat, not a ban
            pool.add(a);
            weights.add(w);
            total += w;
        }
        if (pool.isEmpty()) return;
        // The roll falls in [0, total), and each weight is subtracted in turn. With weights 6, 3
        // and 1 and a roll of 7, 7-6 leaves 1 and 1-3 goes below zero, so the second move is
        // picked. Total is at least 1 here, because every added weight is at least 1 and an empty
        // pool has already returned.
        int roll = f_19796_.m_188503_(total);
        for (int i = 0; i < pool.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0) {
                startAttack(pool.get(i));
                return;
            }
        }
    }

    private void startAttack(CindermawAttack a) {
        // Attack id and start time are written together, so clients time the new move from its own
        // start.
        f_19804_.m_135381_(ATTACK, a.id);
        f_19804_.m_135381_(ATTACK_START, (int) m_9236_().m_46467_());
        // Planted feet: he turns in place or not at all.
        m_21573_().m_26573_();
        if (!a.anim.isEmpty()) triggerAnim("main", a.anim);
        // Forced moves don't overwrite the anti-repeat memory.
        if (a.weight > 0) lastAttack = a;
        // Clears the flag so a new leap starts out grounded and other attacks never count as an
        // airborne leap.
        leapAirborne = false;

        if (a == CindermawAttack.ROAR) m_5496_(SoundEvents.f_12363_, 4f, 0.55f);
        else if (a == CindermawAttack.BREATH) m_5496_(SoundEvents.f_11701_, 2.5f, 0.5f);
        else if (a == CindermawAttack.NOVA) m_5496_(SoundEvents.f_12363_, 3f, 0.8f);
        else if (a == CindermawAttack.SLAM || a == CindermawAttack.LEAP)
            m_5496_(SoundEvents.f_12357_, 2f, 0.6f);
    }

    private void endAttack(CindermawAttack a) {
        f_19804_.m_135381_(ATTACK, 0);
        int cd = a.cooldown;
        int gap = 18;
        if (isPhase2()) { // phase 2: 35% shorter cooldowns and a shorter gap
            cd = (int) (cd * 0.65f);
            gap = 9;
        }
        // A zero cooldown leaves the slot untouched. In phase 2, a cooldown of 100 becomes 65.
        if (cd > 0) cooldowns[a.ordinal()] = cd;
        attackGap = gap;
    }

    private void tickAttack(CindermawAttack a, int age) {
        m_21573_().m_26573_(); // no walking during an attack
        LivingEntity target = m_5448_();
        boolean hasTarget = target != null && target.m_6084_();

        switch (a) {
            case SLAM -> {
                // Track the target while winding up, then hold still for the impact.
                if (age < 10 && hasTarget) face(target, 14f);
                if (age == 16) slamImpact();
            }
            case SWEEP -> {
                // Two swings: one to the right at tick 11, re-aim, then back to the left at tick 24.
                if (age < 7 && hasTarget) face(target, 15f);
                if (age >= 13 && age < 19 && hasTarget) face(target, 10f); // re-aim into the second swing
                if (age == 11) sweepHit(+1);
                if (age == 24) sweepHit(-1);
            }
            case BREATH -> {
                if (age < 14 && hasTarget) face(target, 8f);
                else if (age <= 50 && hasTarget) face(target, 2.5f); // slow tracking while breathing
                // Pulses fire at ages 14, 18, and so on up to 50, which makes 10 pulses in total.
                if (age >= 14 && age <= 50 && (age - 14) % 4 == 0) breathHit();
                if (age >= 14 && age <= 50 && age % 6 == 0)
                    m_5496_(SoundEvents.f_11705_, 1.8f, 0.55f + f_19796_.m_188501_() * 0.2f);
            }
            case BARRAGE -> {
                if (hasTarget) face(target, 6f);
                if (hasTarget && (age == 12 || age == 24 || age == 36))
                    launchVolley(target, age / 12 - 1);
            }
            case LEAP -> {
                tickLeap(target, hasTarget, age);
                // The generic duration check below is skipped; tickLeap ends itself one tick
                // later, using ">".
                return; // tickLeap ends the attack itself
            }
            case NOVA -> {
                if (age < 12 && hasTarget) face(target, 10f);
                if (age == 22) novaRelease();
            }
            case ROAR -> {
                if (age == 26) roarBurst();
            }
            default -> {
                // LAND only plays out its duration.
            }
        }
        if (age >= a.duration) endAttack(a);
    }

    /** Starts the entrance: the landing fires after a short delay. */
    public void beginEntrance() {
        entranceDelay = 3;
    }

    @Override
    public int m_8085_() {
        return 50;
    }

    // ── Turn & strike ───────────────────────────────────────────────────

    /** Turns toward the target by at most {@code maxStep} degrees per tick. */
    private void face(LivingEntity target, float maxStep) {
        double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
        // This converts the target direction into the same yaw convention as forward(). A target
        // straight along +z gives 90 - 90 = 0, which matches forward() = (0, 0, 1) at yaw 0.
        float want = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90f;
        float next = Mth.m_14148_(m_146908_(), want, maxStep);
        // The same yaw is written three ways so every facing that local(), forward() and right()
        // depend on stays in step.
        m_146922_(next);
        m_5618_(next);
        m_5616_(next);
    }

    /** Slam impact — 1.15× base damage in a radius in front of him, then shockwave and fissures. */
    private void slamImpact() {
        Vec3 c = groundAt(local(0, 0, 1.8));
        float dmg = attackDamage() * 1.15f;
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class,
                new AABB(c, c).m_82377_(3.4, 2.5, 3.4))) {
            Vec3 to = e.m_20182_().m_82546_(c);
            // The box is only a coarse filter; this is the real reach, 3.2 blocks horizontally
            // plus half the target's width.
            if (!canHarm(e) || to.m_165924_() > 3.2 + e.m_20205_() * 0.5) continue;
            if (!clearPath(c.m_82520_(0, 0.5, 0), e)) continue; // no hits through walls
            // The push comes from his position rather than the impact point, so targets are
            // knocked away from him.
            if (e.m_6469_(m_269291_().m_269333_(this), dmg)) shove(e, e.m_20182_().m_82546_(m_20182_()), 0.9, 0.55);
        }
        MagmaEffect.shockwave(this, c, 4.5f, 0);
        int lines = 5;
        float reach = 8f;
        if (isPhase2()) {
            lines = 7;
            reach = 10f;
        }
        MagmaEffect.fissure(this, c, f_20883_, lines, reach);
        m_5496_(SoundEvents.f_11913_, 2.2f, 0.55f);
        m_5496_(SoundEvents.f_11668_, 1.4f, 0.5f);
    }

    /**
     * Sweep impact toward {@code side} (+1 = right, -1 = left): hits everything around him except
     * targets well behind him, pushing them along the swing and setting them on fire.
     */
    private void sweepHit(int side) {
        Vec3 f = forward();
        Vec3 r = right();
        // This vector is not unit length; shove flattens and normalises it.
        Vec3 along = r.m_82490_(side).m_82549_(f.m_82490_(0.35)); // the swing direction, mildly biased forward
        Vec3 origin = local(0, 1.2, 0.8);
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82377_(4.5, 2, 4.5))) {
            Vec3 to = e.m_20182_().m_82546_(m_20182_());
            double flat = to.m_165924_();
            if (!canHarm(e) || flat > 5.4 + e.m_20205_() * 0.5) continue;
            // The vertical window is measured from his feet: 1.5 below to 3.5 above.
            if (to.f_82480_ < -1.5 || to.f_82480_ > 3.5) continue;
            // Skip targets behind him; very close ones are always hit.
            if (flat > 0.5 && new Vec3(to.f_82479_, 0, to.f_82481_).m_82541_().m_82526_(f) < -0.26) continue;
            if (clearPath(origin, e) && e.m_6469_(m_269291_().m_269333_(this), attackDamage() * 0.9f)) {
                shove(e, along, 1.3, 0.35);
                e.m_20254_(3);
            }
        }
        m_5496_(SoundEvents.f_12317_, 2f, 0.5f);
        m_5496_(SoundEvents.f_11874_, 1.5f, 0.6f);
    }

    /** One breath pulse in a cone of 26° half-angle, up to 9.5 blocks from the mouth. */
    private void breathHit() {
        Vec3 mouth = local(0, 1.35, 0.9);
        // The cone axis is tilted slightly downward from his facing.
        final double breathPitch = Math.toRadians(-7.0);
        Vec3 f = forward();
        // Because forward() is a unit vector, dir stays unit length after the 7° downward tilt.
        Vec3 dir = new Vec3(f.f_82479_ * Math.cos(breathPitch), Math.sin(breathPitch), f.f_82481_ * Math.cos(breathPitch));
        // This is about 0.899; any target whose direction dots lower lies outside the cone.
        double cosHalf = Math.cos(Math.toRadians(26));
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class,
                new AABB(mouth, mouth).m_82400_(9.5))) {
            Vec3 to = e.m_20191_().m_82399_().m_82546_(mouth);
            double d = to.m_82553_();
            // Very close centres are skipped so normalising never meets a near-zero vector.
            if (!canHarm(e) || d > 9.5 || d < 0.01) continue;
            if (to.m_82541_().m_82526_(dir) < cosHalf) continue;
            if (!clearPath(mouth, e)) continue;
            e.f_19802_ = 0; // reset invulnerability so every pulse lands
            if (e.m_6469_(m_269291_().m_269333_(this), attackDamage() * 0.3f)) {
                e.m_20254_(5);
                e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(0.12)));
                e.f_19864_ = true;
            }
        }
    }

    /** Barrage volley {@code wave} — 3 bombs (4 in phase 2): one at the target's predicted position, the rest scattered around it. */
    private void launchVolley(LivingEntity target, int wave) {
        // This leads by 16 ticks of smoothed motion, so 0.25 blocks per tick puts the aim 4 blocks
        // ahead. Vertical motion is ignored.
        Vec3 lead = target.m_20182_().m_82520_(targetVelocity.f_82479_ * 16, 0, targetVelocity.f_82481_ * 16);
        int count = 3;
        if (isPhase2()) {
            count = 4;
        }
        for (int i = 0; i < count; i++) {
            Vec3 aim = lead;
            if (i > 0) {
                double ang = f_19796_.m_188500_() * Math.PI * 2;
                // Scattered bombs land 1.8 to 4.2 blocks from the lead point.
                double r = 1.8 + f_19796_.m_188500_() * 2.4;
                aim = lead.m_82520_(Math.cos(ang) * r, 0, Math.sin(ang) * r);
            }
            // The probe runs from 4 above to 10 below the aim. Fluids count as floor, so bombs can
            // land on lava or water.
            BlockHitResult ground = m_9236_().m_45547_(new ClipContext(aim.m_82520_(0, 4, 0), aim.m_82520_(0, -10, 0),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
            if (ground.m_6662_() == HitResult.Type.MISS) continue; // no floor, no bomb
            LavaBomb bomb = ModEntities.LAVA_BOMB.get().m_20615_(m_9236_());
            if (bomb == null) continue;
            // The vent rotates with both bomb and wave; wave 1, bomb 0 uses the centre vent. The
            // last argument grows by 3 per bomb plus 0 to 3 at random: bomb 0 gets 26 to 29, and
            // bomb 3 gets 35 to 38.
            bomb.launch(this, ventTop((i + wave) % 3), ground.m_82450_().m_82520_(0, 0.02, 0),
                    26 + i * 3 + f_19796_.m_188503_(4));
            m_9236_().m_7967_(bomb);
        }
        m_5496_(SoundEvents.f_11913_, 1.6f, 1.3f);
        m_5496_(SoundEvents.f_11705_, 2f, 0.6f);
    }

    // ── Leap ────────────────────────────────────────────────────────────

    /**
     * Faces the target until tick 11, jumps toward it at tick 12, holds the horizontal speed while
     * airborne and on touching down lands with LAND; ends without landing after the attack's duration.
     */
    private void tickLeap(LivingEntity target, boolean hasTarget, int age) {
        if (age < 11 && hasTarget) face(target, 16f);
        if (age == 12) {
            if (!hasTarget) {
                // With no target at the jump tick, the leap ends normally and its cooldown still
                // applies.
                endAttack(CindermawAttack.LEAP);
                return;
            }
            Vec3 to = target.m_20182_().m_82546_(m_20182_());
            // The horizontal speed covers the offset in 22 ticks; an 11-block gap gives 0.5 per
            // tick. Vertical speed is 1.0 plus the clamped height term: a target 5 up gives 1.25,
            // and one 4 down gives 0.9.
            leapHorizontal = new Vec3(to.f_82479_ / 22, 0, to.f_82481_ / 22);
            m_20334_(leapHorizontal.f_82479_, 1.0 + Mth.m_14008_(to.f_82480_ / 20, -0.1, 0.25), leapHorizontal.f_82481_);
            f_19812_ = true;
            m_5496_(SoundEvents.f_11913_, 1.4f, 0.8f);
        }
        if (age > 12) {
            if (!m_20096_()) {
                leapAirborne = true;
                if (f_19862_) leapHorizontal = Vec3.f_82478_; // stop pushing into walls
                // The stored horizontal speed is rewritten every airborne tick, so it holds steady
                // for the whole flight.
                m_20334_(leapHorizontal.f_82479_, m_20184_().f_82480_, leapHorizontal.f_82481_);
            } else if (leapAirborne) {
                landImpact();
                endAttack(CindermawAttack.LEAP);
                // LAND replaces the cleared id straight away. The leap's cooldown and gap are
                // already applied, and LAND's own end resets the gap again.
                startAttack(CindermawAttack.LAND);
                return;
            }
        }
        // If he never lands within the duration, the leap ends with no landing damage and no LAND.
        if (age > CindermawAttack.LEAP.duration) endAttack(CindermawAttack.LEAP);
    }

    /** Leap landing — 1.4×→0.8× damage by distance within 6 blocks, plus a geyser ring (a second one in phase 2). */
    private void landImpact() {
        Vec3 c = m_20182_();
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82377_(5.5, 2.5, 5.5))) {
            Vec3 to = e.m_20182_().m_82546_(c);
            double d = to.m_165924_();
            if (!canHarm(e) || d > 6 || !clearPath(c.m_82520_(0, 0.6, 0), e)) continue;
            // Falloff is 1.4 at the centre, 1.1 at 3 blocks and 0.8 at 6 blocks.
            float falloff = (float) (1.4 - 0.6 * d / 6);
            if (e.m_6469_(m_269291_().m_269333_(this), attackDamage() * falloff))
                shove(e, to, 1.2, 0.6);
        }
        MagmaEffect.shockwave(this, c, 6.5f, 0);
        MagmaEffect.geyserRing(this, c, 4f, 10, 8);
        if (isPhase2()) MagmaEffect.geyserRing(this, c, 6.8f, 14, 18);
        m_5496_(SoundEvents.f_11913_, 3f, 0.45f);
        m_5496_(SoundEvents.f_11668_, 2f, 0.4f);
    }

    // ── Nova & phase two ────────────────────────────────────────────────

    private void novaRelease() {
        MagmaEffect.nova(this, m_20182_(), 16f);
        MagmaEffect.shockwave(this, m_20182_(), 3.5f, 1);
        m_5496_(SoundEvents.f_11913_, 2.5f, 0.7f);
        m_5496_(SoundEvents.f_11874_, 2.5f, 0.4f);
    }

    /** Phase two begins: knockback ripple, weak fire damage, boss bar turns yellow. */
    private void roarBurst() {
        // Phase 2 starts here, at age 26, not when the roar begins.
        f_19804_.m_135381_(PHASE2, true);
        bossEvent.m_6451_(BossEvent.BossBarColor.YELLOW);
        for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class,
                m_20191_().m_82377_(8, 3, 8))) {
            if (!canHarm(e) || e.m_20270_(this) > 9) continue;
            if (e.m_6469_(m_269291_().m_269333_(this), attackDamage() * 0.3f))
                e.m_20254_(4);
            // The shove applies even when the damage is refused.
            shove(e, e.m_20182_().m_82546_(m_20182_()), 1.6, 0.5);
        }
        MagmaEffect.shockwave(this, m_20182_(), 8f, 1);
        m_5496_(SoundEvents.f_11913_, 3f, 0.6f);
    }

    // ── Ground lookup ───────────────────────────────────────────────────

    /** Solid floor near a point (from 2.5 above to 4 below), or the point itself if none is found. */
    public Vec3 groundAt(Vec3 at) {
        BlockHitResult r = m_9236_().m_45547_(new ClipContext(at.m_82520_(0, 2.5, 0), at.m_82520_(0, -4, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        return r.m_6662_() == HitResult.Type.MISS ? at : r.m_82450_();
    }

    // ── Damage rules ────────────────────────────────────────────────────

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This covers the whole roar, including the ticks before the burst.
        if (getAttack() == CindermawAttack.ROAR) return false; // invulnerable while roaring
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false; // no fall damage
    }

    // ── Death ───────────────────────────────────────────────────────────

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!m_9236_().f_46443_) {
            // Clearing the attack stops attack ticks and lets the death clip play without an
            // active move.
            f_19804_.m_135381_(ATTACK, 0);
            triggerAnim("main", "death");
            m_5496_(SoundEvents.f_12359_, 3f, 0.5f);
        }
    }

    @Override
    protected void m_6153_() {
        // Let the death animation play for 60 ticks before removal.
        f_20919_++;
        // Removal happens once, on the server, after 60 ticks.
        if (f_20919_ >= 60 && !m_9236_().f_46443_ && !m_213877_()) {
            m_5496_(SoundEvents.f_11913_, 3f, 0.7f);
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    // ── Sounds ──────────────────────────────────────────────────────────

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12030_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12008_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }

    @Override
    public float m_6100_() {
        return 0.55f + f_19796_.m_188501_() * 0.1f;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        m_5496_(SoundEvents.f_12361_, 1f, 0.7f);
    }

    // ── Boss bar ────────────────────────────────────────────────────────

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_6593_(Component name) {
        super.m_6593_(name);
        // The bar keeps the name it was given at construction until it is told otherwise.
        bossEvent.m_6456_(m_5446_());
    }

    // ── Persistence ─────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the phase is saved. Attack, cooldowns and gap restart from defaults, so a boss
        // saved mid-roar at half health roars again.
        tag.m_128379_("Phase2", isPhase2());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(PHASE2, tag.m_128471_("Phase2"));
        // The boss bar is built red, so the loaded phase-2 colour must be reapplied.
        if (isPhase2()) bossEvent.m_6451_(BossEvent.BossBarColor.YELLOW);
        // The name may have come from the loaded tag, so the bar is refreshed to match.
        bossEvent.m_6456_(m_5446_());
    }

    // ── Animation ───────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 4, this::mainState)
                .setAnimationSpeedHandler(CindermawEntity::animationSpeed)
                .triggerableAnim("slam", RawAnimation.begin().thenPlay("animation.cindermaw.slam"))
                .triggerableAnim("sweep", RawAnimation.begin().thenPlay("animation.cindermaw.sweep"))
                .triggerableAnim("breath", RawAnimation.begin().thenPlay("animation.cindermaw.breath"))
                .triggerableAnim("barrage", RawAnimation.begin().thenPlay("animation.cindermaw.barrage"))
                .triggerableAnim("leap", RawAnimation.begin()
                        .thenPlay("animation.cindermaw.leap").thenLoop("animation.cindermaw.leap_air"))
                .triggerableAnim("leap_land", RawAnimation.begin().thenPlay("animation.cindermaw.leap_land"))
                .triggerableAnim("nova", RawAnimation.begin().thenPlay("animation.cindermaw.nova"))
                .triggerableAnim("roar", RawAnimation.begin().thenPlay("animation.cindermaw.roar"))
                .triggerableAnim("death", RawAnimation.begin().thenPlayAndHold("animation.cindermaw.death")));
        // Flames sit on their own controller so attack clips never interrupt the flicker loop.
        controllers.add(new AnimationController<>(this, "flames", 0, this::flameState));
    }

    private PlayState mainState(AnimationState<CindermawEntity> state) {
        // Idle/Walk only when not mid-attack or dying; attack clips are triggers and play themselves.
        if (!m_21224_() && getAttack() == CindermawAttack.NONE) {
            // Walking plays only on the ground, so airborne motion shows idle.
            if (state.isMoving() && m_20096_()) return state.setAndContinue(WALK);
            return state.setAndContinue(IDLE);
        }
        return PlayState.CONTINUE;
    }

    private PlayState flameState(AnimationState<CindermawEntity> state) {
        if (isPhase2()) {
            return state.setAndContinue(FLICKER_HOT);
        }
        return state.setAndContinue(FLICKER);
    }

    /** Walk speed scaling: 0.045 blocks/tick plays at 1.0×, clamped to 0.5–3×. */
    private static double animationSpeed(CindermawEntity e) {
        if (e.getAttack() != CindermawAttack.NONE || e.m_21224_()) return 1.0;
        double dx = e.m_20185_() - e.f_19854_, dz = e.m_20189_() - e.f_19856_;
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat < 0.01) return 1.0;
        // For example, 0.09 blocks per tick plays at 2×. Below 0.01 the walk speed stays at 1×.
        return Mth.m_14008_(flat / 0.045, 0.5, 3.0);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ── Goals ───────────────────────────────────────────────────────────

    /**
     * Chase-and-plant: close to melee range, stop there while the target is visible, and only run
     * while no attack is active.
     */
    private final class ChaseGoal extends Goal {
        private int repath;

        ChaseGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity t = m_5448_();
            return t != null && t.m_6084_() && getAttack() == CindermawAttack.NONE;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) return;
            m_21563_().m_24960_(target, 20f, 20f);
            double reach = m_20205_() * 0.5 + 2.6;
            // Squared distances are compared to avoid a square root. He only plants when the
            // target is also visible; otherwise he keeps pathing.
            if (m_20280_(target) <= reach * reach && m_142582_(target)) {
                m_21573_().m_26573_(); // planted
                return;
            }
            // repath starts at 0, so the first tick paths at once, then every 8 ticks.
            if (--repath <= 0) {
                m_21573_().m_5624_(target, 1.0);
                repath = 8;
            }
        }

        @Override
        public void m_8041_() {
            m_21573_().m_26573_();
        }
    }
}
