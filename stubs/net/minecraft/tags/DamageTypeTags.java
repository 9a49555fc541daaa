// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Only two tags here; the game's class declares many damage type tags.
 */
public final class DamageTypeTags {
    private static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    public static final TagKey<DamageType> f_268745_ = TagKey.m_203882_(DAMAGE_TYPE, new ResourceLocation("is_fire")); // IS_FIRE
    public static final TagKey<DamageType> f_268549_ = TagKey.m_203882_(DAMAGE_TYPE, new ResourceLocation("is_fall")); // IS_FALL

    private DamageTypeTags() {}
}
