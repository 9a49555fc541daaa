// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}
