// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
