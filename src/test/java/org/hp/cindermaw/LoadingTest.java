/*
 * Checks, once TestWorld has loaded the mod, that every entity, item and particle type it
 * registers can be found by id in the Forge registries. It also checks that the mod's creative tab
 * lists the five items in a fixed order and that the tab keyed by CreativeModeTabs.f_256731_ holds
 * only the spawn egg. Last it builds a boss from the registered type and reads its starting
 * values, which come from the attribute set the mod gives that type.
 */
package org.hp.cindermaw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.hp.cindermaw.entity.CindermawEntity;
import org.junit.jupiter.api.Test;

/** J1: the stand-in loader loads the mod as Forge does. */
class LoadingTest {

    /**
     * Puts a path in the mod's namespace, so "lava_bomb" becomes Cindermaw.MOD_ID:lava_bomb.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(Cindermaw.MOD_ID, path);
    }

    @Test
    void registersEverythingAndBuildsTheTabsAndAttributes() {
        // Constructing TestWorld calls loadMod, which has to run before any registry lookup or
        // ModEntities supplier read below.
        TestWorld world = new TestWorld();

        // assertSame requires the registry entry to be the very instance the mod's supplier
        // returns, not just an equal one.
        assertSame(ModEntities.CINDERMAW.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("cindermaw")));
        assertSame(ModEntities.LAVA_BOMB.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("lava_bomb")));
        assertSame(ModEntities.MAGMA_EFFECT.get(), ForgeRegistries.ENTITY_TYPES.getValue(id("magma_effect")));
        List<Item> items = List.of(ModEntities.CINDERMAW_CORE.get(), ModEntities.CINDERMAW_HEART.get(),
                ModEntities.CINDERMAW_HAMMER.get(), ModEntities.CINDERMAW_CHESTPLATE.get(), ModEntities.CINDERMAW_SPAWN_EGG.get());
        for (String name : List.of("cindermaw_core", "cindermaw_heart", "cindermaw_hammer", "cindermaw_chestplate", "cindermaw_spawn_egg")) {
            // Each id must resolve to one of the five items; the message names the id that failed.
            assertTrue(items.contains(ForgeRegistries.ITEMS.getValue(id(name))), name);
        }
        for (String name : List.of("ember", "cinder_smoke", "blaze_flame", "magma_chunk", "heat_flash")) {
            // Only presence is checked for the particles, not their kind or behaviour.
            assertTrue(ForgeRegistries.PARTICLE_TYPES.getValue(id(name)) != null, name);
        }

        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id("main"));
        assertEquals("itemGroup.cindermaw", tab.m_40786_().getString());
        assertSame(ModEntities.CINDERMAW_CORE.get(), tab.m_40787_().m_41720_());
        // Order matters here: the tab must list its stacks exactly as in items, core first and
        // spawn egg last.
        assertEquals(items, tab.m_261235_().stream().map(ItemStack::m_41720_).toList());
        CreativeModeTab eggs = ForgeRegistries.CREATIVE_MODE_TABS.getValue(CreativeModeTabs.f_256731_.m_135782_());
        // The tab keyed by f_256731_ must hold exactly one stack, and it must be the mod's spawn
        // egg.
        assertEquals(List.of(ModEntities.CINDERMAW_SPAWN_EGG.get()), eggs.m_261235_().stream().map(ItemStack::m_41720_).toList());

        CindermawEntity boss = ModEntities.CINDERMAW.get().m_20615_(world.level);
        // 340 is read twice, from m_21223_ and from attribute f_22276_, so the two must agree on a
        // fresh boss.
        assertEquals(340, boss.m_21223_());
        assertEquals(340, boss.m_21133_(Attributes.f_22276_));
        assertEquals(10, boss.m_21133_(Attributes.f_22284_));
        // Only the fractional 0.24 needs a tolerance; the whole numbers compare exactly.
        assertEquals(0.24, boss.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(14, boss.m_21133_(Attributes.f_22281_));
        assertEquals(40, boss.m_21133_(Attributes.f_22277_));
        assertEquals(1.0, boss.m_21133_(Attributes.f_22278_));
    }
}
