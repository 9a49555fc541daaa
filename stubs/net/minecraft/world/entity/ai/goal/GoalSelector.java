// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Runs goals by priority: a lower number takes a flag from a higher one; goals without shared flags run together. */
public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { // addGoal
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    private void stop(Wrapped w) {
        w.running = false;
        w.goal.m_8041_();
        locks.values().removeIf(holder -> holder == w);
    }

    public void tick() {
        for (Wrapped w : goals) {
            if (w.running && !w.goal.m_8045_()) stop(w);
        }
        for (Wrapped w : goals) {
            if (w.running) continue;
            // Minecraft also skips goals that have a disabled flag, and it lets a goal holding a
            // flag be replaced only if that goal is interruptable; here only the priorities are
            // compared.
            boolean free = w.goal.m_7684_().stream().allMatch(f -> !locks.containsKey(f) || locks.get(f).priority > w.priority);
            if (!free || !w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.m_7684_()) {
                Wrapped holder = locks.get(f);
                if (holder != null) stop(holder);
                locks.put(f, w);
            }
            w.running = true;
            w.goal.m_8056_();
        }
        for (Wrapped w : goals) {
            if (w.running) w.goal.m_8037_();
        }
    }
}
