// Stand-in for Minecraft 1.20.1's BlockHitResult, written from the mod's calls; not the game's code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final boolean miss;
    private final BlockPos pos;
    private final Direction direction;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location);
        this.direction = direction;
        this.pos = pos;
        this.miss = miss;
    }

    public BlockPos m_82425_() { return pos; } // getBlockPos

    public Direction m_82434_() { return direction; } // getDirection

    @Override
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
