// Stand-in for Minecraft 1.20.1's Registry, written from the mod's calls; not the game's code.
package net.minecraft.core;

/** Only a type for registry keys here; Forge's registries hold the entries. */
public interface Registry<T> {
}
