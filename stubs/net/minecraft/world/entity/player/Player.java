// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    @Nullable private Component lastMessage;

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public Abilities m_150110_() { return abilities; } // getAbilities

    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns

    public abstract boolean m_7500_(); // isCreative

    public abstract boolean m_5833_(); // isSpectator

    @Override
    public float m_20192_() { return 1.62F; }

    public void m_5661_(Component message, boolean actionBar) { lastMessage = message; } // displayClientMessage

    /** The last message shown to this player. */
    @Nullable
    public Component lastMessage() { return lastMessage; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Minecraft lets sources that bypass invulnerability, such as the void, still hurt an
        // invulnerable player; here no source gets through.
        return !abilities.f_35934_ && super.m_6469_(source, amount);
    }

    /** Hits the target with the main-hand item: base attack plus the sword's damage, then the item's hurtEnemy. */
    public void m_5706_(Entity target) { // attack
        // Minecraft also scales the damage by the attack cooldown and adds critical hits, sweeps,
        // knockback and enchantment bonuses; none of that happens here.
        ItemStack stack = m_6844_(EquipmentSlot.MAINHAND);
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (stack.m_41720_() instanceof SwordItem sword) damage += sword.m_43299_();
        if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living) {
            stack.m_41640_(living, this);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
    }
}
