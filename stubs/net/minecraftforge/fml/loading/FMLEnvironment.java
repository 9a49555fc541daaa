// Stand-in for Forge 47 (not its code), written from the mod's calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The running side; the loader sets it before it loads the mod. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
