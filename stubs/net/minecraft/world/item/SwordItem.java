// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends Item {
    private final float attackDamage;

    /**
     * The speed is ignored here, while Minecraft turns it into an attack-speed modifier.
     */
    public SwordItem(Tier tier, int damage, float speed, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.attackDamage = damage + tier.m_6631_();
    }

    public float m_43299_() { return attackDamage; } // getDamage

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> e.m_21190_(net.minecraft.world.InteractionHand.MAIN_HAND));
        return true;
    }
}
