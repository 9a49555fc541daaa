// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    /** The game's own player type; players are made by the host, never by this factory. */
    public static final EntityType<Player> f_20532_ = new EntityType<>(null, 0.6F, 1.8F, false, "minecraft:player"); // PLAYER

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    private final EntityFactory<T> factory;
    private final float width, height;
    private final boolean fireImmune;
    private final ResourceLocation id;

    public EntityType(EntityFactory<T> factory, float width, float height, boolean fireImmune, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.id = new ResourceLocation(id);
    }

    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); } // create

    public float m_20678_() { return width; } // getWidth

    public float m_20679_() { return height; } // getHeight

    public boolean m_20672_() { return fireImmune; } // fireImmune

    public String m_20675_() { return "entity." + id.m_135827_() + "." + id.m_135815_(); } // getDescriptionId

    @Override
    public String toString() { return id.toString(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            // The category is dropped here, while Minecraft's builder keeps it on the built type.
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) { // sized
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20719_() { // fireImmune
            this.fireImmune = true;
            return this;
        }

        /**
         * Both this range and the update interval below are ignored. Minecraft's builder stores
         * them for entity tracking.
         */
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange

        public Builder<T> m_20717_(int interval) { return this; } // updateInterval

        public EntityType<T> m_20712_(String id) { // build
            return new EntityType<>(factory, width, height, fireImmune, id);
        }
    }
}
