// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import org.jetbrains.annotations.Nullable;

/** The server world: game time, a seeded random, solid blocks and ticked entities; sounds and particles are kept. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count,
                                double dx, double dy, double dz, double speed) {}

    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SentParticles> particles = new ArrayList<>();
    private final List<Entity> joining = new ArrayList<>();

    public ServerLevel(long seed) {
        super(false, RandomSource.m_216335_(seed), new HashSet<>());
    }

    public void setSolid(int x, int y, int z, boolean isSolid) {
        if (isSolid) solid.add(new BlockPos(x, y, z));
        else solid.remove(new BlockPos(x, y, z));
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    /** A player joins at once and sees every entity already there. */
    public void addPlayer(ServerPlayer player) {
        entities.add(player);
        for (Entity e : List.copyOf(entities)) if (e != player) e.m_6457_(player);
    }

    /** The entity joins at the start of the next tick. */
    @Override
    public boolean m_7967_(Entity entity) {
        // Always reports success; the game returns false when the entity is not added, as with a
        // duplicate UUID.
        joining.add(entity);
        return true;
    }

    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(joining)) {
            entities.add(e);
            for (ServerPlayer p : players()) e.m_6457_(p);
        }
        joining.clear();
        for (Entity e : List.copyOf(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        for (Entity e : List.copyOf(entities)) {
            if (!e.m_213877_()) continue;
            entities.remove(e);
            for (ServerPlayer p : players()) e.m_6452_(p);
        }
    }

    @Override
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        // The player argument is ignored and nothing is sent; the game sends the sound to nearby
        // players other than that player.
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, // sendParticles
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        // Returns the requested count; the game returns how many players the particles were sent
        // to.
        return count;
    }
}
