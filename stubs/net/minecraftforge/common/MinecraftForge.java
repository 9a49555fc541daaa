// Stand-in for Forge 47 (not its code), written from the mod's calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The FORGE bus: game events such as LivingAttackEvent and the client tick. */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
