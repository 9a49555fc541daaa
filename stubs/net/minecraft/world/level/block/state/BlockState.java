// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.level.block.state;

/** The stand-in world has one kind of block: a full solid cube. */
public class BlockState {
}
