/*
 * Supplies the Cindermaw armor's material values as constants through the ArmorMaterial interface,
 * using one shared instance that every armor piece can point at.
 */
package org.hp.cindermaw.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

import org.hp.cindermaw.ModEntities;

/**
 * Armor material for the Cindermaw set, with a touch of knockback resistance.
 */
public final class CindermawArmorMaterial implements ArmorMaterial {

    /**
     * The private constructor below keeps this the only instance.
     */
    public static final CindermawArmorMaterial INSTANCE = new CindermawArmorMaterial();

    private CindermawArmorMaterial() {
    }

    /**
     * The piece type is ignored here and in the next override, so every slot gets the same 640 and
     * 9.
     */
    @Override
    public int m_266425_(ArmorItem.Type type) {
        return 640;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return 9;
    }

    @Override
    public int m_6646_() {
        return 16;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11679_;
    }

    @Override
    public Ingredient m_6230_() {
        // The heart is read from its registry entry on each call, so this must not run before that
        // item is registered.
        return Ingredient.m_43929_(ModEntities.CINDERMAW_HEART.get());
    }

    @Override
    public String m_6082_() {
        return "cindermaw:cindermaw";
    }

    @Override
    public float m_6651_() {
        return 3.5f;
    }

    @Override
    public float m_6649_() {
        return 0.15f;
    }
}
