// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }

    private final ArmorMaterial material;

    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.type = type;
        this.material = material;
    }

    public ArmorMaterial m_40401_() { return material; } // getMaterial

    public int m_40404_() { return material.m_7366_(type); } // getDefense

    public float m_40405_() { return material.m_6651_(); } // getToughness

    public int m_6473_() { return material.m_6646_(); } // getEnchantmentValue

    public boolean m_6832_(ItemStack stack, ItemStack repair) { return material.m_6230_().test(repair); } // isValidRepairItem

}
