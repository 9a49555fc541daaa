// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String m_19385_() { return type.f_268677_(); } // getMsgId

    /**
     * Tags are fixed per type here; the game reads damage type tags from data packs.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); } // is

    @Nullable
    public Entity m_7640_() { return directEntity; } // getDirectEntity

    @Nullable
    public Entity m_7639_() { return causingEntity; } // getEntity

    @Override
    public String toString() { return "DamageSource(" + m_19385_() + ")"; }
}
