/*
 * Holds the deferred registers for entity types and items, and declares each entity type and item
 * the mod adds. Every entry is a supplier, so its EntityType or Item is created only when Forge
 * fires the matching registry event, after Cindermaw has attached ENTITIES and ITEMS to the bus.
 * Some entries depend on others: the spawn egg takes the CINDERMAW registry object itself, and the
 * creative tab in Cindermaw reads the item objects through get().
 */
package org.hp.cindermaw;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.hp.cindermaw.entity.CindermawEntity;
import org.hp.cindermaw.entity.LavaBomb;
import org.hp.cindermaw.entity.MagmaEffect;
import org.hp.cindermaw.item.CindermawArmorMaterial;
import org.hp.cindermaw.item.CindermawCoreItem;
import org.hp.cindermaw.item.CindermawHammerItem;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Cindermaw.MOD_ID);

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Cindermaw.MOD_ID);

    /**
     * The string passed last repeats the mod namespace and this entry's registration name. Keep
     * the two in step when renaming either one.
     */
    public static final RegistryObject<EntityType<CindermawEntity>> CINDERMAW =
            ENTITIES.register("cindermaw", () -> EntityType.Builder.m_20704_(CindermawEntity::new, MobCategory.MONSTER)
                    .m_20699_(3.2f, 3.3f)
                    .m_20719_()
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("cindermaw:cindermaw"));

    /**
     * The explicit <LavaBomb> type argument fixes the builder's generic type, so the built type
     * matches the field's EntityType<LavaBomb>. The same pattern is used for MagmaEffect below.
     */
    public static final RegistryObject<EntityType<LavaBomb>> LAVA_BOMB =
            ENTITIES.register("lava_bomb", () -> EntityType.Builder.<LavaBomb>m_20704_(LavaBomb::new, MobCategory.MISC)
                    .m_20699_(0.6f, 0.6f)
                    .m_20719_()
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20712_("cindermaw:lava_bomb"));

    public static final RegistryObject<EntityType<MagmaEffect>> MAGMA_EFFECT =
            ENTITIES.register("magma_effect", () -> EntityType.Builder.<MagmaEffect>m_20704_(MagmaEffect::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20719_()
                    .m_20702_(12)
                    .m_20717_(5)
                    .m_20712_("cindermaw:magma_effect"));

    /**
     * The egg receives the CINDERMAW registry object rather than CINDERMAW.get(), because item
     * suppliers can run before entity types exist. The two hex arguments are passed through
     * unchanged.
     */
    public static final RegistryObject<Item> CINDERMAW_SPAWN_EGG = ITEMS.register("cindermaw_spawn_egg",
            () -> new ForgeSpawnEggItem(CINDERMAW, 0x252933, 0xe65a1b, new Item.Properties()));

    /**
     * Only the core passes 16 to an extra properties call. The heart, hammer and chestplate share
     * just the Rarity.EPIC call and the no-argument call after it.
     */
    public static final RegistryObject<Item> CINDERMAW_CORE = ITEMS.register("cindermaw_core",
            () -> new CindermawCoreItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * The heart is a plain Item with no subclass, so all its behaviour comes from the base class
     * and these properties.
     */
    public static final RegistryObject<Item> CINDERMAW_HEART = ITEMS.register("cindermaw_heart",
            () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> CINDERMAW_HAMMER = ITEMS.register("cindermaw_hammer",
            () -> new CindermawHammerItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * The armour values come from the shared CindermawArmorMaterial.INSTANCE. This entry only
     * picks the chestplate type.
     */
    public static final RegistryObject<Item> CINDERMAW_CHESTPLATE = ITEMS.register("cindermaw_chestplate",
            () -> new ArmorItem(CindermawArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Private constructor, because the class only holds static registry fields.
     */
    private ModEntities() {
    }

}
