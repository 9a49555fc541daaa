/*
 * Declares the mod's five particle types on one deferred register, which Cindermaw attaches to the
 * mod bus. Each one is a SimpleParticleType built with the same true argument, so no type carries
 * data beyond its own identity. The registration names become the registry ids, so renaming an
 * entry changes the id that everything else looks it up by.
 */
package org.hp.cindermaw;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, Cindermaw.MOD_ID);

    /**
     * Each supplier runs once, during registration. Calling get() on one of these objects before
     * that point throws.
     */
    public static final RegistryObject<SimpleParticleType> EMBER =
            PARTICLES.register("ember", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> CINDER_SMOKE =
            PARTICLES.register("cinder_smoke", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> BLAZE_FLAME =
            PARTICLES.register("blaze_flame", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> MAGMA_CHUNK =
            PARTICLES.register("magma_chunk", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> HEAT_FLASH =
            PARTICLES.register("heat_flash", () -> new SimpleParticleType(true));

    private ModParticles() {
    }

}
