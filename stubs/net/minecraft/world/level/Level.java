// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** A world of full solid blocks and entities; the server and the client each hold one. */
public abstract class Level {
    private static final double EPS = 1.0E-7;

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_; // random
    protected long gameTime;
    protected final Set<BlockPos> solid;
    protected final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide, RandomSource random, Set<BlockPos> solid) {
        this.f_46443_ = clientSide;
        this.f_46441_ = random;
        this.solid = solid;
    }

    public long m_46467_() { return gameTime; } // getGameTime

    public DamageSources m_269111_() { return damageSources; } // damageSources

    /**
     * Every position gets a fresh default difficulty here, whereas Minecraft derives it from the
     * world difficulty, the day time and the chunk's inhabited time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); } // getCurrentDifficultyAt

    public List<Entity> getEntities() { return entities; }

    public Set<BlockPos> solidBlocks() { return solid; }

    @Nullable
    public Entity m_6815_(int id) { // getEntity
        return entities.stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    public abstract boolean m_7967_(Entity entity); // addFreshEntity

    public abstract void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, // playSound
                                 SoundSource source, float volume, float pitch);

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { } // addParticle

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_() && type.isInstance(e) && e.m_20191_().m_82381_(area) && !(e instanceof Player p && p.m_5833_())) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** True when the entity's box meets no solid block. */
    public boolean m_45786_(Entity entity) { // noCollision
        // Only whole block cubes count here; Minecraft also tests each block's own shape, entities
        // with hard collision and the world border.
        AABB box = entity.m_20191_().m_82400_(-EPS);
        return blockBoxes(box).stream().noneMatch(b -> b.m_82381_(box));
    }

    private List<AABB> blockBoxes(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        for (int x = (int) Math.floor(area.f_82288_); x <= (int) Math.floor(area.f_82291_); x++)
            for (int y = (int) Math.floor(area.f_82289_); y <= (int) Math.floor(area.f_82292_); y++)
                for (int z = (int) Math.floor(area.f_82290_); z <= (int) Math.floor(area.f_82293_); z++)
                    if (solid.contains(new BlockPos(x, y, z))) boxes.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
        return boxes;
    }

    /** The part of the motion the box can make before it meets a solid block, axis by axis (y, x, z). */
    public Vec3 collide(AABB box, Vec3 motion) {
        // Minecraft resolves z before x when the x motion is smaller than the z motion; here the
        // order is always y, x, z.
        List<AABB> blocks = blockBoxes(box.m_82369_(motion.f_82479_, motion.f_82480_, motion.f_82481_).m_82400_(EPS));
        double dy = motion.f_82480_;
        for (AABB b : blocks) {
            if (overlaps(box.f_82288_, box.f_82291_, b.f_82288_, b.f_82291_) && overlaps(box.f_82290_, box.f_82293_, b.f_82290_, b.f_82293_))
                dy = clip(dy, box.f_82289_, box.f_82292_, b.f_82289_, b.f_82292_);
        }
        box = box.m_82386_(0, dy, 0);
        double dx = motion.f_82479_;
        for (AABB b : blocks) {
            if (overlaps(box.f_82289_, box.f_82292_, b.f_82289_, b.f_82292_) && overlaps(box.f_82290_, box.f_82293_, b.f_82290_, b.f_82293_))
                dx = clip(dx, box.f_82288_, box.f_82291_, b.f_82288_, b.f_82291_);
        }
        box = box.m_82386_(dx, 0, 0);
        double dz = motion.f_82481_;
        for (AABB b : blocks) {
            if (overlaps(box.f_82289_, box.f_82292_, b.f_82289_, b.f_82292_) && overlaps(box.f_82288_, box.f_82291_, b.f_82288_, b.f_82291_))
                dz = clip(dz, box.f_82290_, box.f_82293_, b.f_82290_, b.f_82293_);
        }
        return new Vec3(dx, dy, dz);
    }

    private static boolean overlaps(double min, double max, double bMin, double bMax) {
        return max > bMin + EPS && min < bMax - EPS;
    }

    private static double clip(double d, double min, double max, double bMin, double bMax) {
        if (d > 0 && max <= bMin + EPS) return Math.min(d, bMin - max);
        if (d < 0 && min >= bMax - EPS) return Math.max(d, bMax - min);
        return d;
    }

    /** The first solid block along the segment, walking the blocks it crosses in order. */
    public BlockHitResult m_45547_(ClipContext context) { // clip
        Vec3 a = context.m_45702_(), b = context.m_45693_();
        Vec3 d = b.m_82546_(a);
        int x = (int) Math.floor(a.f_82479_), y = (int) Math.floor(a.f_82480_), z = (int) Math.floor(a.f_82481_);
        if (solid.contains(new BlockPos(x, y, z))) return new BlockHitResult(a, Direction.UP, new BlockPos(x, y, z), false);
        int sx = (int) Math.signum(d.f_82479_), sy = (int) Math.signum(d.f_82480_), sz = (int) Math.signum(d.f_82481_);
        double tx = boundary(a.f_82479_, x, sx, d.f_82479_), ty = boundary(a.f_82480_, y, sy, d.f_82480_);
        double tz = boundary(a.f_82481_, z, sz, d.f_82481_);
        double stepX = sx == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d.f_82479_);
        double stepY = sy == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d.f_82480_);
        double stepZ = sz == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d.f_82481_);
        while (true) {
            double t;
            Direction face;
            if (tx <= ty && tx <= tz) {
                t = tx;
                x += sx;
                tx += stepX;
                face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (ty <= tz) {
                t = ty;
                y += sy;
                ty += stepY;
                face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = tz;
                z += sz;
                tz += stepZ;
                face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1) break;
            BlockPos pos = new BlockPos(x, y, z);
            if (solid.contains(pos)) return new BlockHitResult(a.m_82549_(d.m_82490_(t)), face, pos, false);
        }
        // On a miss Minecraft gives the face nearest the vector from the end back to the start;
        // this stub always gives UP.
        return new BlockHitResult(b, Direction.UP, BlockPos.m_274561_(b.f_82479_, b.f_82480_, b.f_82481_), true);
    }

    private static double boundary(double start, int cell, int sign, double delta) {
        if (sign == 0) return Double.POSITIVE_INFINITY;
        return ((sign > 0 ? cell + 1 : cell) - start) / delta;
    }
}
