// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_(); // getUses

    float m_6631_(); // getAttackDamageBonus
}
