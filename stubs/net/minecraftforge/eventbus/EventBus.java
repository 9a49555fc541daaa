// Stand-in for Forge 47 (not its code), written from the mod's calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> handler) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == null || type == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("Cannot resolve the event type of " + consumer);
        }
        addListener((Class<T>) type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) {
        listeners.add(new Listener(type, e -> consumer.accept((T) e)));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            }
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(statics ? null : target, e);
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                }
            }));
        }
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order they were added, with no priorities, and every one still runs
        // after the event is cancelled; Forge's bus orders them by EventPriority and by default
        // skips listeners once an event is cancelled.
        for (Listener l : List.copyOf(listeners)) {
            if (l.type.isInstance(event)) l.handler.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
