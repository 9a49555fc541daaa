// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

/** A kind of damage: its message id and the tags it is in. */
public record DamageType(String f_268677_, Set<TagKey<DamageType>> tags) { // msgId
}
