// Stand-in for Forge 47 (not its code), written from the mod's calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /** Every registry, in the order the loader fires RegisterEvent for them. */
    public static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    /**
     * These registries start empty in this stub, unlike Forge, whose item, entity type, particle
     * type and creative tab registries also hold the vanilla entries.
     */
    public static final IForgeRegistry<Item> ITEMS = create(Registries.f_256913_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create(Registries.f_256939_);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = create(Registries.f_256890_);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = create(Registries.f_279569_);

    private ForgeRegistries() {}

    private static <V> ForgeRegistry<V> create(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) ALL.get(key);
    }
}
