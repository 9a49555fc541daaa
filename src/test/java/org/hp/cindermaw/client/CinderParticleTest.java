/*
 * Spawns each of the mod's five particle types through the client level and checks the
 * CinderParticle the engine creates. For each type it checks the lifetime range, the light value
 * and the sprite name. It then follows an ember as it fades and shrinks, and a heat flash that
 * holds still until its lifetime ends.
 */
package org.hp.cindermaw.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.phys.Vec3;
import org.hp.cindermaw.ModParticles;
import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J15: the five particle types. */
class CinderParticleTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own world and the client level
     * connected to it.
     */
    private final TestWorld world = new TestWorld();
    private final ClientLevel level = world.client().f_91073_;

    /**
     * Takes the newest particle to be the last entry of the live list; vx goes in as the x speed,
     * which a heat flash reads back as its size.
     */
    private CinderParticle spawn(SimpleParticleType type, double vx) {
        level.m_7106_(type, 0.5, 2, 0.5, vx, 0, 0);
        List<Particle> live = world.client().f_91061_.particles();
        return (CinderParticle) live.get(live.size() - 1);
    }

    @Test
    void eachTypeMakesItsStyleOfCinderParticle() {
        // lifetimes and light by style: EMBER 14-31, SMOKE 28-51 (world light), FLAME 9-16, CHUNK 30-54 (world light), FLASH 5-7
        int[][] lifetimes = {{14, 31}, {28, 51}, {9, 16}, {30, 54}, {5, 7}};
        List<SimpleParticleType> types = List.of(ModParticles.EMBER.get(), ModParticles.CINDER_SMOKE.get(),
                ModParticles.BLAZE_FLAME.get(), ModParticles.MAGMA_CHUNK.get(), ModParticles.HEAT_FLASH.get());
        List<String> sprites = List.of("ember", "cinder_smoke", "blaze_flame", "magma_chunk", "heat_flash");
        for (int i = 0; i < types.size(); i++) {
            CinderParticle p = spawn(types.get(i), 0.1);
            // Lifetimes are drawn at random inside each range, so only the bounds are checked; the
            // message shows the value drawn.
            assertTrue(p.lifetime() >= lifetimes[i][0] && p.lifetime() <= lifetimes[i][1], sprites.get(i) + " " + p.lifetime());
            // Types 1 and 3, smoke and chunk, must give 15 << 20 rather than 0xF000F0, matching
            // the styles marked world light above.
            assertEquals(i == 1 || i == 3 ? 15 << 20 : 0xF000F0, p.light(0), sprites.get(i));
            assertEquals("cindermaw:" + sprites.get(i), p.sprite().name().toString());
        }
    }

    @Test
    void anEmberFadesAndShrinksAndAFlashStaysPutUntilItsLifetime() {
        CinderParticle ember = spawn(ModParticles.EMBER.get(), 0);
        // One update first; the size read next is the reference for the shrink check.
        ember.m_5989_();
        float size = ember.size();
        assertEquals(1.0f, ember.alpha());
        while (ember.age() < ember.lifetime() - 1) ember.m_5989_();
        // a third of its life left: alpha 3 / lifetime; the size nears half
        assertEquals(3f / ember.lifetime(), ember.alpha(), 1e-5);
        // Only an upper bound is pinned: under 60% of the first size, not the exact curve.
        assertTrue(ember.size() < size * 0.6f, "shrunk");

        CinderParticle flash = spawn(ModParticles.HEAT_FLASH.get(), 2.6);
        // The x speed of 2.6 became the flash's size.
        assertEquals(2.6f, flash.size(), 1e-6);
        Vec3 at = flash.position();
        // Lifetime updates leave the position unchanged and m_107276_ still true; one more update
        // turns it false.
        for (int i = 0; i < flash.lifetime(); i++) flash.m_5989_();
        assertEquals(at, flash.position());
        assertTrue(flash.m_107276_());
        flash.m_5989_();
        assertFalse(flash.m_107276_());
    }
}
