// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/** Values an entity shares with clients, by accessor; ids are counted per class hierarchy. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> items = new LinkedHashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
        int id = 0;
        for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
            if (ID_COUNTS.containsKey(c)) {
                id = ID_COUNTS.get(c);
                break;
            }
        }
        id = Math.max(id, ID_COUNTS.getOrDefault(clazz, 0));
        ID_COUNTS.put(clazz, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (items.containsKey(key)) throw new IllegalArgumentException("Duplicate id " + key.id() + " in " + entity.getClass());
        items.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        if (!items.containsKey(key)) throw new IllegalArgumentException("Unknown data id " + key.id() + " in " + entity.getClass());
        return (T) items.get(key);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        m_135370_(key);
        items.put(key, value);
    }

    /** What the network does: a client copy takes every value of the server entity. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData server) {
        server.items.forEach((key, value) -> items.put(key, ((EntityDataSerializer) key.serializer()).m_7020_(value)));
    }
}
