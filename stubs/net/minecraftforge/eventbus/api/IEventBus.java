// Stand-in for Forge 47 (not its code), written from the mod's calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is read from the consumer, as Forge's bus does. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(Class<T> type, Consumer<T> consumer);

    /** A Class registers its static {@link SubscribeEvent} methods, an object its instance ones. */
    void register(Object target);

    /** Runs the listeners; true when a cancelable event was cancelled. */
    boolean post(Event event);
}
