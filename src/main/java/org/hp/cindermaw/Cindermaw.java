/*
 * Mod entry point. The constructor attaches the deferred registers for entity types, items,
 * particle types and creative tabs to the mod event bus, then adds listeners for attribute
 * creation and tab contents. The tab defined here lists five of the mod's items, and it reads
 * their registry objects only inside lambdas, so nothing is fetched before registration has run. A
 * separate listener adds the spawn egg to one vanilla tab, chosen by its key.
 */
package org.hp.cindermaw;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.hp.cindermaw.entity.CindermawEntity;

@Mod(Cindermaw.MOD_ID)
public final class Cindermaw {

    public static final String MOD_ID = "cindermaw";

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, MOD_ID);

    /**
     * The icon lambda and the display lambda both call get() on item registry objects, which only
     * works once ITEMS has registered. They run when the game builds the tab, not when this class
     * loads.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.cindermaw"))
            .m_257737_(() -> ModEntities.CINDERMAW_CORE.get().m_7968_())
            .m_257501_((params, output) -> {
                output.m_246326_(ModEntities.CINDERMAW_CORE.get());
                output.m_246326_(ModEntities.CINDERMAW_HEART.get());
                output.m_246326_(ModEntities.CINDERMAW_HAMMER.get());
                output.m_246326_(ModEntities.CINDERMAW_CHESTPLATE.get());
                output.m_246326_(ModEntities.CINDERMAW_SPAWN_EGG.get());
            })
            .m_257652_());

    public Cindermaw(FMLJavaModLoadingContext context) {
        IEventBus bus = context.getModEventBus();
        // Each deferred register must be attached here, in the constructor, before the bus fires
        // its registry events. A register left off the bus never creates its entries, and any
        // later get() on its objects then fails.
        ModEntities.ENTITIES.register(bus);
        ModEntities.ITEMS.register(bus);
        ModParticles.PARTICLES.register(bus);
        TABS.register(bus);
        bus.addListener(this::registerAttributes);
        bus.addListener(this::fillCreativeTab);
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // The entity type gets its attribute map through this event, and the builder returned by
        // CindermawEntity is finished here.
        event.put(ModEntities.CINDERMAW.get(), CindermawEntity.createAttributes().m_22265_());
    }

    private void fillCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The == comparison works because tab keys are shared constants. Every other tab is left
        // unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModEntities.CINDERMAW_SPAWN_EGG);
        }
    }

}
