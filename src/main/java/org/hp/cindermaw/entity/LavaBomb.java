package org.hp.cindermaw.entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.hp.cindermaw.client.CinderFx;

/**
 * One blob of scripted molten-rock trajectory. All motion is rebuilt from synced data every tick
 * (start, landing point, duration), so flight and impact look the same on server and client.
 */
public final class LavaBomb extends Projectile {
    private static final EntityDataAccessor<CompoundTag> FLIGHT =
            SynchedEntityData.m_135353_(LavaBomb.class, EntityDataSerializers.f_135042_);

    /** Ticks after impact before the entity is discarded. */
    public static final int LINGER = 4;

    /** Client-only effect bookkeeping. */
    public int clientFxAge = Integer.MIN_VALUE;
    /** Client-only: the landing burst has been emitted. */
    public boolean clientImpactDone;

    public LavaBomb(EntityType<? extends LavaBomb> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        // Motion is scripted; vanilla physics is skipped.
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        // An empty tag keeps ready() false until launch() stores the script.
        this.f_19804_.m_135372_(FLIGHT, new CompoundTag());
    }

    /** Server: start the script. All arguments are synced verbatim. */
    public void launch(CindermawEntity owner, Vec3 start, Vec3 target, int ticks) {
        this.m_5602_(owner);
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("SX", start.f_82479_);
        tag.m_128347_("SY", start.f_82480_);
        tag.m_128347_("SZ", start.f_82481_);
        tag.m_128347_("EX", target.f_82479_);
        tag.m_128347_("EY", target.f_82480_);
        tag.m_128347_("EZ", target.f_82481_);
        // The start tick is cast to int, and age() uses the same cast, so the difference stays
        // consistent.
        tag.m_128405_("Start", (int) owner.m_9236_().m_46467_());
        tag.m_128405_("Ticks", ticks);
        this.f_19804_.m_135381_(FLIGHT, tag);
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
    }

    public boolean ready() { return !this.f_19804_.m_135370_(FLIGHT).m_128456_(); }

    public int flightTicks() { return this.f_19804_.m_135370_(FLIGHT).m_128451_("Ticks"); }

    /** Flight progress in ticks, partial-tick aware. */
    public float age(float partialTick) {
        return (int) this.m_9236_().m_46467_() - this.f_19804_.m_135370_(FLIGHT).m_128451_("Start") + partialTick;
    }

    public boolean impacted() { return this.f_19804_.m_135370_(FLIGHT).m_128471_("Hit"); }

    /** Ticks since impact, partial-tick aware. */
    public float impactAge(float partialTick) {
        return (int) this.m_9236_().m_46467_() - this.f_19804_.m_135370_(FLIGHT).m_128451_("HitTime") + partialTick;
    }

    public Vec3 landing() {
        CompoundTag tag = this.f_19804_.m_135370_(FLIGHT);
        return new Vec3(tag.m_128459_("EX"), tag.m_128459_("EY"), tag.m_128459_("EZ"));
    }

    /** Exact arc position at {@code age}: a straight line from start to landing plus a parabolic lift. */
    public Vec3 sample(float age) {
        CompoundTag tag = this.f_19804_.m_135370_(FLIGHT);
        Vec3 start = new Vec3(tag.m_128459_("SX"), tag.m_128459_("SY"), tag.m_128459_("SZ"));
        // Progress is clamped to 0..1, so sampling past the flight time stays at the landing
        // point. A positive Ticks value is expected.
        double progress = Math.max(0.0D, Math.min(1.0D, age / this.flightTicks()));
        // At progress 0.5 the lift term is 4 * lift * 0.25 = lift, so lift is the apex height
        // above the straight line. A 20-block throw peaks 13 above it.
        double lift = 6.0D + start.m_82554_(this.landing()) * 0.35D;
        return start.m_82549_(this.landing().m_82546_(start).m_82490_(progress)).m_82520_(0.0D,
                4.0D * lift * progress * (1.0D - progress), 0.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.ready()) {
            // No flight data: remove rather than fly blind.
            if (!this.m_9236_().f_46443_) {
                this.m_146870_();
            }
            return;
        }
        if (this.m_9236_().f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CinderFx.bombTick(this));
        }
        if (this.impacted()) {
            // Only the server discards the bomb, and only LINGER ticks after the hit. This gives
            // clients time to see the impact state.
            if (!this.m_9236_().f_46443_ && this.impactAge(0.0F) >= LINGER) {
                this.m_146870_();
            }
            return;
        }

        // Server: clip the path against the world and burst at the contact point, or at the
        // landing point once the flight time is over.
        Vec3 nextPos = this.sample(this.age(0.0F) + 1.0F);
        if (!this.m_9236_().f_46443_) {
            // This clips only the step the bomb is about to take, and fluids count, so it bursts
            // on a liquid surface too.
            BlockHitResult hit = this.m_9236_().m_45547_(new ClipContext(this.m_20182_(), nextPos,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, this));
            if (hit.m_6662_() != HitResult.Type.MISS || this.age(0.0F) >= this.flightTicks()) {
                // Snap to the contact point when something is actually there; a pure timeout
                // bursts at the scripted landing point.
                Vec3 impact = this.landing();
                if (hit.m_6662_() != HitResult.Type.MISS) {
                    impact = hit.m_82450_();
                }
                this.explode(impact);
                return;
            }
        }
        // Move along the sampled arc.
        this.m_20256_(nextPos.m_82546_(this.m_20182_()));
        this.m_6034_(nextPos.f_82479_, nextPos.f_82480_, nextPos.f_82481_);
    }

    private void explode(Vec3 landing) {
        this.m_6034_(landing.f_82479_, landing.f_82480_, landing.f_82481_);
        // The contact point overwrites EX/EY/EZ, so landing() on clients reports where the burst
        // really happened.
        CompoundTag tag = this.f_19804_.m_135370_(FLIGHT).m_6426_();
        // Hit and HitTime travel in the same synced tag, so impacted() and impactAge() change
        // together on clients.
        tag.m_128379_("Hit", true);
        tag.m_128405_("HitTime", (int) this.m_9236_().m_46467_());
        tag.m_128347_("EX", landing.f_82479_);
        tag.m_128347_("EY", landing.f_82480_);
        tag.m_128347_("EZ", landing.f_82481_);
        this.f_19804_.m_135381_(FLIGHT, tag);

        this.m_9236_().m_6263_(null, landing.f_82479_, landing.f_82480_, landing.f_82481_,
                SoundEvents.f_11913_, SoundSource.HOSTILE, 1.6F, 1.1F);
        this.m_9236_().m_6263_(null, landing.f_82479_, landing.f_82480_, landing.f_82481_,
                SoundEvents.f_12032_, SoundSource.HOSTILE, 1.5F, 0.6F);

        // The sounds above play even without a living owner. Damage and the pool need one.
        if (!(this.m_19749_() instanceof CindermawEntity owner) || !owner.m_6084_()) {
            // Owner gone: no damage and no pool.
            return;
        }
        // Splash damage to nearby targets the owner may harm and can reach.
        for (LivingEntity victim : this.m_9236_().m_45976_(LivingEntity.class,
                new AABB(landing, landing).m_82400_(2.6D))) {
            Vec3 center = victim.m_20191_().m_82399_();
            // The box search is inflated by 2.6, and 5.76 is 2.6 squared. Targets count only
            // within a 2.6 sphere, measured to the center of their bounding box.
            if (!owner.canHarm(victim) || center.m_82557_(landing) > 5.76D
                    || !owner.clearPath(landing.m_82520_(0.0D, 0.3D, 0.0D), victim)) {
                continue;
            }
            // The hit does 70% of the owner's attack damage. Fire and the shove apply only if the
            // hurt call succeeds.
            if (victim.m_6469_(this.m_269291_().m_269299_(this, owner), owner.attackDamage() * 0.7F)) {
                victim.m_20254_(3);
                CindermawEntity.shove(victim, victim.m_20182_().m_82546_(landing), 0.5D, 0.3D);
            }
        }

        // Leave a magma pool on the ground below the impact.
        MagmaEffect.pool(owner, owner.groundAt(landing), 1.6F);
    }

    /**
     * Nothing is saved, so a reloaded bomb has an empty tag and is removed on its first server
     * tick.
     */
    @Override protected void m_7380_(CompoundTag tag) { }

    @Override protected void m_7378_(CompoundTag tag) { }

    @Override public boolean m_142391_() { return false; }

    /**
     * The argument is compared to 128 squared, so it is treated as a squared distance.
     */
    @Override
    public boolean m_6783_(double distance) { return distance < 128.0D * 128.0D; }
}
