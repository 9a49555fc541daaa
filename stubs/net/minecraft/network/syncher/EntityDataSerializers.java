// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = v -> v; // INT
    public static final EntityDataSerializer<Float> f_135029_ = v -> v; // FLOAT
    public static final EntityDataSerializer<Boolean> f_135035_ = v -> v; // BOOLEAN
    public static final EntityDataSerializer<CompoundTag> f_135042_ = CompoundTag::m_6426_; // COMPOUND_TAG

    private EntityDataSerializers() {}
}
