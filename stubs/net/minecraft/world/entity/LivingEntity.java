// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID =
            SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeSupplier attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_, f_20884_; // yBodyRot, yBodyRotO
    public float f_20885_, f_20886_; // yHeadRot, yHeadRotO
    public int f_20919_; // deathTime
    private float lastHurt;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    /**
     * This reads only the registered base value. Minecraft reads an attribute instance, so
     * modifiers such as those from effects or gear would change the result.
     */
    public double m_21133_(Attribute attribute) { return attributes.m_22245_(attribute); } // getAttributeValue

    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); } // getHealth

    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH_ID, Mth.m_14036_(health, 0, m_21233_())); } // setHealth

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth

    public boolean m_21224_() { return m_21223_() <= 0; } // isDeadOrDying

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }

    @Override
    public float m_6080_() { return f_20885_; }

    @Override
    public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }

    @Override
    public void m_5618_(float yBodyRot) { f_20883_ = yBodyRot; }

    // ── damage, as Forge joins it ──

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Hurt and death sounds, knockback, shields and the broadcast of the hurt event are all
        // absent from this hurt.
        if (m_9236_().f_46443_ || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_5825_() && source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) return false;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
        } else {
            f_19802_ = 20;
            m_6475_(source, amount);
        }
        lastHurt = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return;
        // The event amount comes straight off health. Minecraft's actuallyHurt first reduces
        // damage by armor, enchantments and absorption.
        m_21153_(m_21223_() - event.getAmount());
    }

    /**
     * This does nothing here. Minecraft's die handles kill credit, drops and the death broadcast.
     */
    public void m_6667_(DamageSource source) { } // die

    protected void m_6153_() { // tickDeath
        f_20919_++;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // No Forge LivingFallEvent is posted, jump boost is ignored and no fall sound plays.
        // Minecraft and Forge do all three before and during fall damage.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    public void m_6703_(@Nullable LivingEntity attacker) { // setLastHurtByMob
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = f_19797_;
    }

    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob

    public int m_21213_() { return lastHurtByMobTimestamp; } // getLastHurtByMobTimestamp

    public void m_147240_(double strength, double x, double z) { // knockback
        // Forge's LivingKnockBackEvent is not posted, so listeners cannot change or cancel
        // knockback here.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 old = m_20184_();
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(old.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, old.f_82480_ / 2 + strength) : old.f_82480_,
                old.f_82481_ / 2 - push.f_82481_);
    }

    public boolean m_142582_(Entity e) { // hasLineOfSight
        if (e.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 to = new Vec3(e.m_20185_(), e.m_20188_(), e.m_20189_());
        return to.m_82554_(from) <= 128 && m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ── sounds the game asks for ──

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; } // getHurtSound

    /**
     * Both hurt and death sounds give null in this stub. Minecraft's LivingEntity gives the
     * generic hurt and death sounds.
     */
    @Nullable
    protected SoundEvent m_5592_() { return null; } // getDeathSound

    /**
     * Minecraft varies the voice pitch randomly around 1.0, and more for babies; this stub always
     * returns 1.0.
     */
    public float m_6100_() { return 1.0F; } // getVoicePitch

    // ── equipment and items in use ──

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem

    public InteractionHand m_7655_() { return usedHand; } // getUsedItemHand

    public void m_5810_() { // releaseUsingItem
        if (!useItem.m_41619_()) useItem.m_41674_(m_9236_(), this, useItemRemaining);
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /**
     * Swinging does nothing here. Minecraft starts the arm animation and broadcasts it.
     */
    public void m_21011_(InteractionHand hand, boolean update) { } // swing

    public void m_21190_(InteractionHand hand) { } // broadcastBreakEvent

    // ── ticking ──

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_21224_()) m_6153_();
    }

    @Override
    public void m_8119_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_8119_();
        if (m_9236_().f_46443_ || m_213877_()) return;
        if (m_6117_()) {
            // When the countdown reaches zero this stub just clears the used item. Minecraft
            // completes the use instead, calling the item's finishUsingItem.
            if (m_21120_(usedHand) != useItem) m_5810_();
            else if (--useItemRemaining == 0) useItem = ItemStack.f_41583_;
        }
        m_8107_();
    }

    public void m_8107_() { // aiStep
        if (!m_21224_()) m_6140_();
        m_7023_(Vec3.f_82478_);
    }

    protected void m_6140_() { } // serverAiStep

    /** Gravity 0.08 after the move, drag 0.98 up and down, ground friction sideways. */
    public void m_7023_(Vec3 input) { // travel
        // The input vector is ignored and ground friction is a fixed 0.6. Minecraft turns input
        // into movement and uses the friction of the block underfoot.
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double y = v.f_82480_;
        if (!m_20068_() && !f_19794_) y -= 0.08;
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        m_20334_(v.f_82479_ * friction, y * 0.98, v.f_82481_ * friction);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128405_("DeathTime", f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20919_ = tag.m_128451_("DeathTime");
    }

    @Override
    public void mirrorFrom(Entity server) {
        super.mirrorFrom(server);
        LivingEntity living = (LivingEntity) server;
        f_20883_ = living.f_20883_;
        f_20884_ = living.f_20884_;
        f_20885_ = living.f_20885_;
        f_20886_ = living.f_20886_;
        f_20919_ = living.f_20919_;
    }
}
