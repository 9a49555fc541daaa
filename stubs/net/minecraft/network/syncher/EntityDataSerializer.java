// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** The value as it reaches a client: mutable values are copied. */
    T m_7020_(T value); // copy
}
