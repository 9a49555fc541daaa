// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** The stand-in world has no water and no idle looking: this goal never starts. */
public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) { }

    @Override
    public boolean m_8036_() { return false; }
}
