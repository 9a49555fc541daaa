// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) { this.slot = slot; }

        public EquipmentSlot m_266308_() { return slot; } // getSlot
    }

    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    public ArmorMaterial m_40401_() { return material; } // getMaterial

    public Type m_266204_() { return type; } // getType

    public int m_40404_() { return material.m_7366_(type); } // getDefense

    public float m_40405_() { return material.m_6651_(); } // getToughness

    public int m_6473_() { return material.m_6646_(); } // getEnchantmentValue

    public boolean m_6832_(ItemStack stack, ItemStack repair) { return material.m_6230_().test(repair); } // isValidRepairItem

    /** Forge: the armor layer texture, from the material's name. */
    public String getArmorTexture(ItemStack stack, EquipmentSlot slot) {
        String name = material.m_6082_();
        int colon = name.indexOf(':');
        String ns = colon < 0 ? "minecraft" : name.substring(0, colon);
        return ns + ":textures/models/armor/" + name.substring(colon + 1) + "_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png";
    }
}
