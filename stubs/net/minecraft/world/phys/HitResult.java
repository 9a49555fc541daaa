// Stand-in for Minecraft 1.20.1's HitResult, written from the mod's calls; not the game's code.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK }

    protected final Vec3 f_82445_; // location

    protected HitResult(Vec3 location) { this.f_82445_ = location; }

    public Vec3 m_82450_() { return f_82445_; } // getLocation

    public abstract Type m_6662_(); // getType
}
