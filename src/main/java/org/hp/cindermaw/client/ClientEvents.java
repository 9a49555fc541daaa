/*
 * Registers client-side rendering for the mod on the mod event bus, and only on the client: a
 * renderer factory for each of three entity types, and a sprite-set particle provider for each of
 * five particle types. All five providers are the same CinderParticle.Provider class, told apart
 * only by the Style value passed in.
 */
package org.hp.cindermaw.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.ModParticles;

@Mod.EventBusSubscriber(modid = "cindermaw", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference is the factory that Forge calls with the renderer context when
        // it builds entity renderers.
        event.registerEntityRenderer(ModEntities.CINDERMAW.get(), CindermawRenderer::new);
        event.registerEntityRenderer(ModEntities.LAVA_BOMB.get(), LavaBombRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGMA_EFFECT.get(), MagmaEffectRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each lambda receives the loaded sprite set for its particle type and pairs it with one
        // Style.
        event.registerSpriteSet(ModParticles.EMBER.get(),
                sprites -> new CinderParticle.Provider(sprites, CinderParticle.Style.EMBER));
        event.registerSpriteSet(ModParticles.CINDER_SMOKE.get(),
                sprites -> new CinderParticle.Provider(sprites, CinderParticle.Style.SMOKE));
        event.registerSpriteSet(ModParticles.BLAZE_FLAME.get(),
                sprites -> new CinderParticle.Provider(sprites, CinderParticle.Style.FLAME));
        event.registerSpriteSet(ModParticles.MAGMA_CHUNK.get(),
                sprites -> new CinderParticle.Provider(sprites, CinderParticle.Style.CHUNK));
        event.registerSpriteSet(ModParticles.HEAT_FLASH.get(),
                sprites -> new CinderParticle.Provider(sprites, CinderParticle.Style.FLASH));
    }

    /**
     * Holds static handlers only, so no instance is ever made.
     */
    private ClientEvents() {
    }
}
