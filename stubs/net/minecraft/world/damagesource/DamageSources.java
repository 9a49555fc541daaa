// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final DamageType MOB = new DamageType("mob", Set.of());
    private static final DamageType PLAYER = new DamageType("player", Set.of());
    private static final DamageType THROWN = new DamageType("thrown", Set.of());
    private static final DamageType THORNS = new DamageType("thorns", Set.of());
    /**
     * Each type has just the tags listed; in the game, fire and fall damage also carry other tags,
     * such as the one for bypassing armour.
     */
    private static final DamageType ON_FIRE = new DamageType("onFire", Set.of(DamageTypeTags.f_268745_));
    private static final DamageType FALL = new DamageType("fall", Set.of(DamageTypeTags.f_268549_));

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB, mob, mob); } // mobAttack

    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER, player, player); } // playerAttack

    public DamageSource m_269299_(Entity projectile, Entity thrower) { return new DamageSource(THROWN, projectile, thrower); } // thrown

    public DamageSource m_269374_(Entity wearer) { return new DamageSource(THORNS, wearer, wearer); } // thorns

    public DamageSource m_269387_() { return new DamageSource(ON_FIRE, null, null); } // onFire

    public DamageSource m_269318_() { return new DamageSource(FALL, null, null); } // fall
}
