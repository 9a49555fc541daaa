// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_; // mob
    protected final boolean f_26136_; // mustSee

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    /** Alive, not the mob, within follow range, and no creative or spectator player. */
    protected boolean valid(LivingEntity e) {
        if (e == null || e == f_26135_ || !e.m_6084_()) return false;
        if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) return false;
        double range = f_26135_.m_21133_(Attributes.f_22277_);
        return f_26135_.m_20280_(e) <= range * range;
    }

    @Override
    public boolean m_8045_() { return valid(f_26135_.m_5448_()); }

    @Override
    public void m_8041_() { f_26135_.m_6710_(null); }
}
