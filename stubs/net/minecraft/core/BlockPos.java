// Stand-in for Minecraft 1.20.1's BlockPos, written from the mod's calls; not the game's code.
package net.minecraft.core;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos m_274561_(double x, double y, double z) { // containing
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int m_123341_() { return x; } // getX

    public int m_123342_() { return y; } // getY

    public int m_123343_() { return z; } // getZ

    public BlockPos m_121945_(Direction d) { // relative
        return new BlockPos(x + d.m_122429_(), y + d.m_122430_(), z + d.m_122431_());
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    /**
     * Prints as BlockPos[x, y, z] here; the game's BlockPos prints as BlockPos{x=…, y=…, z=…}.
     */
    @Override
    public String toString() { return "BlockPos[" + x + ", " + y + ", " + z + "]"; }
}
