// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = () -> "PARTICLE_SHEET_TRANSLUCENT"; // PARTICLE_SHEET_TRANSLUCENT

    String name();
}
