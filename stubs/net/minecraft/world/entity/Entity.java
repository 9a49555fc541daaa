// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Minecraft's Entity.playSound skips silent entities; this stub has no silent flag, so sounds
 * always go to the level.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED }

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // entityData
    public int f_19797_; // tickCount
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_; // yRotO, xRotO
    public boolean f_19862_; // horizontalCollision
    public boolean f_19863_; // verticalCollision
    public boolean f_19864_; // hurtMarked
    public boolean f_19794_; // noPhysics
    public boolean f_19812_; // hasImpulse
    public int f_19802_; // invulnerableTime
    public float f_19789_; // fallDistance
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot, xRot;
    private boolean onGround, noGravity;
    private int remainingFireTicks;
    private float maxUpStep = 0.6F;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_(); // defineSynchedData

    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public EntityType<?> m_6095_() { return type; } // getType

    public Level m_9236_() { return level; } // level

    public int m_19879_() { return id; } // getId

    public void m_20234_(int id) { this.id = id; } // setId

    public RandomSource m_217043_() { return f_19796_; } // getRandom

    public DamageSources m_269291_() { return level.m_269111_(); } // damageSources

    // ── position, motion, rotation ──

    public Vec3 m_20182_() { return position; } // position

    public double m_20185_() { return position.f_82479_; } // getX

    public double m_20186_() { return position.f_82480_; } // getY

    public double m_20189_() { return position.f_82481_; } // getZ

    public void m_6034_(double x, double y, double z) { // setPos
        position = new Vec3(x, y, z);
        float w = type.m_20678_() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + type.m_20679_(), z + w);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement

    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); } // setDeltaMovement

    public float m_146908_() { return yRot; } // getYRot

    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot

    public float m_146909_() { return xRot; } // getXRot

    public void m_146926_(float xRot) { this.xRot = xRot; } // setXRot

    public float m_6080_() { return 0; } // getYHeadRot

    public void m_5616_(float yHeadRot) { } // setYHeadRot

    public void m_5618_(float yBodyRot) { } // setYBodyRot

    public AABB m_20191_() { return bb; } // getBoundingBox

    public float m_20205_() { return type.m_20678_(); } // getBbWidth

    public float m_20206_() { return type.m_20679_(); } // getBbHeight

    public float m_20192_() { return type.m_20679_() * 0.85F; } // getEyeHeight

    public double m_20188_() { return m_20186_() + m_20192_(); } // getEyeY

    public boolean m_20096_() { return onGround; } // onGround

    public boolean m_20068_() { return noGravity; } // isNoGravity

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity

    public void m_274367_(float step) { maxUpStep = step; } // setMaxUpStep

    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo

    public double m_20280_(Entity e) { return position.m_82557_(e.position); } // distanceToSqr

    /** Moves by the motion, stopped by the level's solid blocks unless noPhysics. */
    public void m_6478_(MoverType mover, Vec3 motion) { // move
        if (f_19794_) {
            m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
            return;
        }
        // The step height set through setMaxUpStep is never read here. Minecraft's move steps up
        // onto blocks that low.
        Vec3 allowed = level.collide(bb, motion);
        m_6034_(m_20185_() + allowed.f_82479_, m_20186_() + allowed.f_82480_, m_20189_() + allowed.f_82481_);
        boolean xHit = allowed.f_82479_ != motion.f_82479_, zHit = allowed.f_82481_ != motion.f_82481_;
        f_19862_ = xHit || zHit;
        f_19863_ = allowed.f_82480_ != motion.f_82480_;
        onGround = f_19863_ && motion.f_82480_ < 0;
        if (onGround) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().m_269318_());
            f_19789_ = 0;
        } else if (motion.f_82480_ < 0) {
            f_19789_ -= (float) motion.f_82480_;
        }
        Vec3 v = deltaMovement;
        deltaMovement = new Vec3(xHit ? 0 : v.f_82479_, f_19863_ ? 0 : v.f_82480_, zHit ? 0 : v.f_82481_);
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; } // causeFallDamage

    // ── ticking ──

    public void m_8119_() { m_6075_(); } // tick

    public void m_6075_() { // baseTick
        if (!level.f_46443_) {
            f_19854_ = m_20185_();
            f_19855_ = m_20186_();
            f_19856_ = m_20189_();
            f_19859_ = yRot;
            f_19860_ = xRot;
            if (remainingFireTicks > 0) {
                if (m_5825_()) {
                    remainingFireTicks = Math.max(0, remainingFireTicks - 4);
                } else {
                    if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269387_(), 1.0F);
                    remainingFireTicks--;
                }
            }
        }
        if (f_19802_ > 0) f_19802_--;
        f_19797_++;
    }

    // ── fire and damage ──

    public boolean m_5825_() { return type.m_20672_(); } // fireImmune

    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); } // setSecondsOnFire

    public void m_20095_() { remainingFireTicks = 0; } // clearFire

    public int m_20094_() { return remainingFireTicks; } // getRemainingFireTicks

    public boolean m_6060_() { return remainingFireTicks > 0; } // isOnFire

    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt

    /**
     * This always gives false. Minecraft's Entity decides alliance by comparing scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; } // isAlliedTo

    // ── life ──

    public boolean m_6084_() { return removalReason == null; } // isAlive

    public boolean m_213877_() { return removalReason != null; } // isRemoved

    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; } // remove

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard

    public boolean m_142391_() { return true; } // shouldBeSaved

    // ── sound, name, players ──

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        // No silent check happens before this call, unlike Minecraft's playSound, which does
        // nothing for a silent entity.
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    protected void m_7355_(BlockPos pos, BlockState state) { } // playStepSound

    public Component m_5446_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); } // getName

    public void m_6593_(@Nullable Component name) { customName = name; } // setCustomName

    public void m_6457_(ServerPlayer player) { } // startSeenByPlayer

    public void m_6452_(ServerPlayer player) { } // stopSeenByPlayer

    // ── rendering distance ──

    public boolean m_6000_(double x, double y, double z) { // shouldRender
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return m_6783_(dx * dx + dy * dy + dz * dz);
    }

    public boolean m_6783_(double distanceSqr) { // shouldRenderAtSqrDistance
        // The view scale is fixed at 4.0 here and a NaN box size is not replaced. Minecraft
        // multiplies by its render-distance view scale and treats a NaN size as 1.0.
        double size = bb.m_82309_() * 64.0 * 4.0;
        return distanceSqr < size * size;
    }

    // ── saving ──

    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        // Position and rotation are saved as separate X, Y, Z, YRot and XRot keys. Minecraft
        // writes Pos, Motion and Rotation lists, plus UUID and other keys, so these tags differ
        // from the game's save format.
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        // The name is stored as plain text. Minecraft serializes the custom name component as
        // JSON.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) { // load
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128441_("CustomName")) m_6593_(Component.m_237113_(tag.m_128461_("CustomName")));
        m_7378_(tag);
    }

    /** What the network does for a client copy: position, motion, rotations and synched data. */
    public void mirrorFrom(Entity server) {
        position = server.position;
        bb = server.bb;
        f_19854_ = server.f_19854_;
        f_19855_ = server.f_19855_;
        f_19856_ = server.f_19856_;
        deltaMovement = server.deltaMovement;
        yRot = server.yRot;
        xRot = server.xRot;
        f_19859_ = server.f_19859_;
        f_19860_ = server.f_19860_;
        onGround = server.onGround;
        remainingFireTicks = server.remainingFireTicks;
        customName = server.customName;
        f_19804_.copyFrom(server.f_19804_);
    }
}
