// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel f_107208_; // level
    protected double f_107209_, f_107210_, f_107211_; // xo, yo, zo
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // xd, yd, zd
    protected boolean f_107218_; // onGround
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean f_107220_; // removed
    protected final RandomSource f_107223_ = RandomSource.m_216327_(); // random
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float f_107226_; // gravity
    protected float f_107230_ = 1; // alpha
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = this.f_107209_ = x;
        this.f_107213_ = this.f_107210_ = y;
        this.f_107214_ = this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    /**
     * Keeps the given velocity exactly; the game's constructor adds random spread to it and
     * rescales its speed.
     */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    public void m_5989_() { // tick
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
        if (f_107218_) {
            f_107215_ *= 0.7;
            f_107217_ *= 0.7;
        }
    }

    public void m_6257_(double dx, double dy, double dz) { // move
        Vec3 allowed = new Vec3(dx, dy, dz);
        if (f_107219_) {
            allowed = f_107208_.collide(new AABB(f_107212_ - 0.1, f_107213_, f_107214_ - 0.1,
                    f_107212_ + 0.1, f_107213_ + 0.2, f_107214_ + 0.1), allowed);
        }
        f_107212_ += allowed.f_82479_;
        f_107213_ += allowed.f_82480_;
        f_107214_ += allowed.f_82481_;
        f_107218_ = dy != allowed.f_82480_ && dy < 0;
        if (dx != allowed.f_82479_) f_107215_ = 0;
        if (dz != allowed.f_82481_) f_107217_ = 0;
    }

    public void m_107274_() { f_107220_ = true; } // remove

    public boolean m_107276_() { return !f_107220_; } // isAlive

    /**
     * Ignores the colour, where the game stores it for rendering.
     */
    public void m_107253_(float r, float g, float b) { } // setColor

    /**
     * Returns one fixed value here, where the game reads the light at the particle's block
     * position.
     */
    protected int m_6355_(float partialTick) { return 15 << 20; } // getLightColor

    public abstract ParticleRenderType m_7556_(); // getRenderType

    public Vec3 position() { return new Vec3(f_107212_, f_107213_, f_107214_); }

    public int age() { return f_107224_; }

    public int lifetime() { return f_107225_; }

    public float alpha() { return f_107230_; }

    public int light(float partialTick) { return m_6355_(partialTick); }
}
