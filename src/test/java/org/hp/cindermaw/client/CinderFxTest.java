/*
 * Tests the client effects: the particles spawned along a slam's timeline, counted through the
 * particle engine's spawned tally, and the camera shake. The shake is kept in a private static
 * field of CinderFx, read by reflection. Because it is static it outlives a test, so calm() lets
 * it die away before a reading. A shockwave's shake is derived from its radius and its distance to
 * the player, decays by 0.82 a tick and is capped.
 */
package org.hp.cindermaw.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.hp.cindermaw.ModParticles;
import org.hp.cindermaw.TestWorld;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.MagmaEffect;
import org.junit.jupiter.api.Test;

/** J16: client effects on the attack timeline and the camera shake. */
class CinderFxTest {

    private static float shake() throws ReflectiveOperationException {
        // getFloat takes null because the field is static.
        Field f = CinderFx.class.getDeclaredField("shake");
        f.setAccessible(true);
        return f.getFloat(null);
    }

    /** A quiet client: any earlier shake has died away. */
    private static TestWorld calm() {
        TestWorld world = new TestWorld();
        world.player.m_143403_(GameType.CREATIVE);
        // Forty client ticks let a shake left by an earlier test in the same JVM decay before the
        // next reading.
        world.tickBoth(40);
        return world;
    }

    private static int flames(Minecraft mc) {
        // A running total of blaze flames spawned; tests compare it before and after ticks.
        return mc.f_91061_.spawned(ModParticles.BLAZE_FLAME.get());
    }

    @Test
    void aSlamGathersFlamesAtTheFistsAndMissedTicksReplayOnce() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.SLAM, 3.0);
        Minecraft mc = world.client();
        // Five ticks into the slam, so the next tick is age 6, the one that puts a flame at each
        // fist.
        world.tickBoth(5);
        int before = flames(mc), embers = mc.f_91061_.spawned(ModParticles.EMBER.get());
        world.tickBoth(1);
        // age 6: one flame and one ember at each fist (the vents add embers of their own)
        assertEquals(before + 2, flames(mc));
        assertTrue(mc.f_91061_.spawned(ModParticles.EMBER.get()) >= embers + 2);

        before = flames(mc);
        // Five server ticks with no client tick leave the client behind; the one client tick after
        // them replays at most three ticks, so 3 x 2 = 6 flames rather than 5 x 2 = 10.
        world.tick(5);
        mc.tick();
        assertEquals(before + 3 * 2, flames(mc), "the current tick and the two before it");
        // A second client tick with no new server tick must add nothing, so a replayed tick is
        // never played again.
        mc.tick();
        assertEquals(before + 3 * 2, flames(mc), "never twice");
    }

    @Test
    void aShockwaveShakesNearbyCamerasDecayingAndOffsettingTheAngles() throws ReflectiveOperationException {
        TestWorld world = calm();
        Minecraft mc = world.client();
        assertEquals(0, shake());
        mc.renderFrame(0.5f);
        float[] still = mc.cameraAngles();

        // Radius 3, centred 9 blocks in front of the player.
        MagmaEffect.shockwave(world.player, world.player.m_20182_().m_82520_(0, 0, 9), 3, 0);
        world.tickBoth(1);
        // Worked value: (0.35 + 3 x 0.14) x (1 - 9/18) x 0.82 = 0.77 x 0.5 x 0.82 = 0.3157;
        // strength grows with radius, falls linearly with distance to zero at 18, and one 0.82
        // decay is applied in the same tick.
        float first = (0.35f + 3 * 0.14f) * (1 - 9 / 18f) * 0.82f;
        assertEquals(first, shake(), 1e-5);
        mc.renderFrame(0.5f);
        assertNotEquals(still[1], mc.cameraAngles()[1]);
        world.tickBoth(1);
        // Each further tick multiplies by 0.82 again.
        assertEquals(first * 0.82f, shake(), 1e-5);
    }

    @Test
    void theStrongestShakeWinsCappedAndFarOnesDoNotReach() throws ReflectiveOperationException {
        TestWorld world = calm();
        Vec3 at = world.player.m_20182_();
        // At 25 blocks the factor 1 - 25/18 is below zero, and the shake must stay 0, not go
        // negative.
        MagmaEffect.shockwave(world.player, at.m_82520_(0, 0, 25), 3, 0);
        world.tickBoth(1);
        assertEquals(0, shake());

        MagmaEffect.shockwave(world.player, at, 3, 0);
        // Two waves in one tick: the stronger replaces the weaker rather than adding to it, and
        // radius 20 gives 0.35 + 20 x 0.14 = 3.15 at distance 0, capped to 2.5 before the 0.82
        // decay.
        MagmaEffect.shockwave(world.player, at, 20, 0);
        world.tickBoth(1);
        assertEquals(2.5f * 0.82f, shake(), 1e-5);
    }
}
