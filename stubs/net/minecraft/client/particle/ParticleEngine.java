// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resources;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

/** Makes particles through the providers registered for their types, ticks them and drops the dead. */
public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites); // create
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, Integer> spawned = new HashMap<>();

    /** The provider gets the sprites named in assets/<ns>/particles/<name>.json. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement name : Resources.readJson(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json"))
                .getAsJsonArray("textures")) {
            ResourceLocation texture = new ResourceLocation(name.getAsString());
            ResourceLocation file = new ResourceLocation(texture.m_135827_(), "textures/particle/" + texture.m_135815_() + ".png");
            if (!Resources.exists(file)) throw new IllegalStateException("Missing particle texture " + file);
            sprites.add(new TextureAtlasSprite(texture));
        }
        if (sprites.isEmpty()) throw new IllegalStateException("No textures for particle " + id);
        providers.put(type, registration.m_107419_(new SpriteSet() {
            public TextureAtlasSprite m_5819_(int age, int lifetime) {
                // Index is age*size/lifetime capped at the last: age 5, lifetime 10, 4 sprites
                // gives 2, where the game's age*(size-1)/lifetime gives 1.
                return sprites.get(Math.min(sprites.size() - 1, age * sprites.size() / Math.max(1, lifetime)));
            }

            public TextureAtlasSprite m_213979_(RandomSource random) { return sprites.get(random.m_188503_(sprites.size())); }
        }));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, ClientLevel level, double x, double y, double z, // createParticle
                              double dx, double dy, double dz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        // Throws when no provider is registered, where the game's engine returns null and adds no
        // particle.
        if (provider == null) throw new IllegalStateException("No particle provider for " + options.m_6012_());
        Particle particle = provider.m_6966_(options, level, x, y, z, dx, dy, dz);
        if (particle != null) {
            // Keeps one unbounded list, where the game groups particles by render type and caps
            // each group.
            particles.add(particle);
            spawned.merge(options.m_6012_(), 1, Integer::sum);
        }
        return particle;
    }

    public void m_107388_() { // tick
        for (Particle p : List.copyOf(particles)) p.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
    }

    public List<Particle> particles() { return particles; }

    /** How many particles were made since the start, of one type or of all. */
    public int spawned(@Nullable ParticleType<?> type) {
        return type == null ? spawned.values().stream().mapToInt(Integer::intValue).sum() : spawned.getOrDefault(type, 0);
    }
}
