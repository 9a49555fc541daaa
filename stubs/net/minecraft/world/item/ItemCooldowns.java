// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>(); // {start tick, end tick}
    private int tickCount;

    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); } // addCooldown

    public float m_41521_(Item item, float partial) { // getCooldownPercent
        int[] c = cooldowns.get(item);
        if (c == null) return 0;
        return Math.max(0, (c[1] - (tickCount + partial)) / (float) (c[1] - c[0]));
    }

    public boolean m_41519_(Item item) { return m_41521_(item, 0) > 0; } // isOnCooldown

    public void m_41518_() { // tick
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
