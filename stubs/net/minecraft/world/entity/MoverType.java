// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity;

public enum MoverType { SELF }
