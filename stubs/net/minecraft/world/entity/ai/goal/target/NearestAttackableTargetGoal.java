// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
    }

    /**
     * Minecraft's goal searches only on a random one call in ten by default; this stub searches on
     * every call.
     */
    @Override
    public boolean m_8036_() {
        double range = f_26135_.m_21133_(Attributes.f_22277_);
        found = f_26135_.m_9236_().m_45976_(targetType, f_26135_.m_20191_().m_82377_(range, 4.0, range)).stream()
                .filter(this::valid)
                .filter(e -> !f_26136_ || f_26135_.m_142582_(e))
                .min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(found); }
}
