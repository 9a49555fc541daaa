// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world;

/** The local difficulty; the stand-in world is always normal. */
public class DifficultyInstance {
}
