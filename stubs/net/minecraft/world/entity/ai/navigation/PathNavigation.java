// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Walks straight toward its entity at the movement speed; no path finding. */
public class PathNavigation {
    private final Mob mob;
    @Nullable private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) { // moveTo
        target = entity;
        speedModifier = speed;
        return true;
    }

    public void m_26573_() { target = null; } // stop

    public boolean m_26571_() { return target == null; } // isDone

    public void tick() {
        if (target == null) return;
        Vec3 to = target.m_20182_().m_82546_(mob.m_20182_());
        double flat = to.m_165924_();
        if (flat < 0.5) return;
        double speed = mob.m_21133_(Attributes.f_22279_) * speedModifier;
        mob.m_20334_(to.f_82479_ / flat * speed, mob.m_20184_().f_82480_, to.f_82481_ / flat * speed);
        float yaw = (float) (Math.atan2(to.f_82481_, to.f_82479_) * 180.0 / Math.PI) - 90.0F;
        mob.m_146922_(yaw);
        mob.m_5618_(yaw);
    }
}
