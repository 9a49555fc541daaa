// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class TamableAnimal extends PathfinderMob {
    @Nullable private LivingEntity owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void m_21828_(LivingEntity player) { owner = player; } // tame

    public boolean m_21830_(LivingEntity entity) { return entity == owner; } // isOwnedBy
}
