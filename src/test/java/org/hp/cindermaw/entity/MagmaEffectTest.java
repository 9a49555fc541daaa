/*
 * Tests each MagmaEffect kind on its own, using its static factory: fissure, pool, nova,
 * geyserRing and shockwave. Each effect is owned by a boss standing at (20.5, 0, -20.5), well away
 * from the test spots, with the player in creative. JUnit creates a new instance for each test, so
 * every test gets a fresh world from the field initialisers. The tests check when columns, fronts,
 * burns and geysers strike, that each victim is hit once, that a crack ends where the floor does,
 * and when each effect is removed.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J10: the magma effects on the server. */
class MagmaEffectTest {
    private final TestWorld world = new TestWorld();
    private final CindermawEntity boss;

    MagmaEffectTest() {
        world.player.m_143403_(GameType.CREATIVE);
        boss = world.spawn(ModEntities.CINDERMAW.get(), 20.5, 0, -20.5);
    }

    /**
     * Returns the first effect of the kind, and throws if there is none yet. That is why each
     * caller ticks once after creating the effect.
     */
    private MagmaEffect only(int kind) {
        return CindermawMeleeTest.effects(world, kind).get(0);
    }

    @Test
    void fissureColumnsEruptOnTheirAgesAndStrikeOnce() {
        TestWorld.Dummy dummy = world.spawn(TestWorld.DUMMY, 0.5, 0, 2.8);
        MagmaEffect.fissure(boss, new Vec3(0.5, 0, 0), 0, 1, 5, 9);
        world.tick(1);
        MagmaEffect fissure = only(MagmaEffect.FISSURE);
        // the column before his reaches him first, at its age 13
        world.tick(11);
        assertEquals(100, dummy.m_21223_());
        world.tick(1);
        // A single 9-point strike leaves the dummy at 91.
        assertEquals(91, dummy.m_21223_());
        assertTrue(dummy.m_20184_().f_82480_ > 0.5 && dummy.m_20094_() > 0, "lifted and burning");
        dummy.m_20095_();
        // After the effect's whole life has run, the dummy still has 91 and the fissure is gone.
        world.tick(fissure.life());
        assertEquals(91, dummy.m_21223_(), "struck once");
        assertTrue(fissure.m_213877_());
    }

    @Test
    void aCrackStopsWhereTheGroundRunsOut() {
        // Removing the floor block at z = 2 along the crack's line ends the ground there.
        world.level.setSolid(0, -1, 2, false);
        TestWorld.Dummy beyond = world.spawn(TestWorld.DUMMY, 0.5, 0, 4.8);
        MagmaEffect.fissure(boss, new Vec3(0.5, 0, 0), 0, 1, 5, 9);
        world.tick(1);
        MagmaEffect fissure = only(MagmaEffect.FISSURE);
        // groundOffset gives NaN where there is no ground. Column 0 has ground; columns 2 and 4 do
        // not, so the dummy at 4.8 is never reached.
        assertFalse(Float.isNaN(fissure.groundOffset(0)));
        assertTrue(Float.isNaN(fissure.groundOffset(2)) && Float.isNaN(fissure.groundOffset(4)));
        world.tick(fissure.life());
        assertEquals(100, beyond.m_21223_());
    }

    @Test
    void poolBurnsEveryTenTicksUntilTenBeforeItsEnd() {
        TestWorld.Dummy dummy = world.spawn(TestWorld.DUMMY, 0.5, 0, 0.5);
        MagmaEffect.pool(boss, new Vec3(0.5, 0, 0.5), 1.6f);
        world.tick(4);
        assertEquals(100, dummy.m_21223_());
        world.tick(1);
        // The first burn comes on the 5th tick, for 14 * 0.12 = 1.68, and the next comes 10 ticks
        // later.
        assertEquals(100 - 14 * 0.12f, dummy.m_21223_(), 1e-4);
        world.tick(9);
        assertEquals(100 - 14 * 0.12f, dummy.m_21223_(), 1e-4);
        world.tick(1);
        assertEquals(100 - 2 * 14 * 0.12f, dummy.m_21223_(), 1e-4);
        world.tick(60);
        // By tick 75 seven burns have landed, at 5, 15 and so on up to 65. A burn due at 75 never
        // comes, since the pool stops burning ten ticks before its end.
        assertEquals(100 - 7 * 14 * 0.12f, dummy.m_21223_(), 1e-3);
    }

    @Test
    void novaFrontHitsEachVictimOnceAndGeysersBurstAtTheirDelay() {
        TestWorld.Dummy nearNova = world.spawn(TestWorld.DUMMY, 0.5, 0, 5.5);
        MagmaEffect.nova(boss, new Vec3(0.5, 0, 0.5), 16);
        world.tick(9);
        assertEquals(100, nearNova.m_21223_());
        world.tick(1);
        // The nova's front reaches the dummy 5 away on the 10th tick, for 14 * 0.8 = 11.2. Ten
        // more ticks bring no second hit.
        assertEquals(100 - 14 * 0.8f, nearNova.m_21223_(), 1e-4);
        assertTrue(nearNova.m_20184_().f_82481_ > 0.3, "shoved outward");
        world.tick(10);
        assertEquals(100 - 14 * 0.8f, nearNova.m_21223_(), 1e-4);

        MagmaEffect.geyserRing(boss, new Vec3(-15.5, 0, -20.5), 4, 10, 8);
        world.tick(1);
        MagmaEffect ring = only(MagmaEffect.GEYSERS);
        // geyserPoint(0) is an offset from the ring's position, and adding them gives the spot of
        // the first geyser.
        Vec3 spot = ring.m_20182_().m_82549_(ring.geyserPoint(0));
        TestWorld.Dummy onSpot = world.spawn(TestWorld.DUMMY, spot.f_82479_, 0, spot.f_82481_);
        world.tick(5);
        assertEquals(100, onSpot.m_21223_());
        world.tick(1);
        // That geyser bursts on the 7th tick after the ring appears, for 14 * 0.75 = 10.5.
        assertEquals(100 - 14 * 0.75f, onSpot.m_21223_(), 1e-4);
    }

    @Test
    void everyEffectLeavesAfterItsLifeAndOneWithoutDataAtOnce() {
        MagmaEffect.shockwave(boss, new Vec3(0.5, 0, 0.5), 3, 0);
        world.tick(1);
        MagmaEffect wave = only(MagmaEffect.SHOCKWAVE);
        world.tick(25);
        assertFalse(wave.m_213877_());
        world.tick(1);
        // The shockwave is gone on the 27th tick, counting the tick used to find it.
        assertTrue(wave.m_213877_());
        // A MagmaEffect spawned without data is removed at once.
        assertTrue(world.spawn(ModEntities.MAGMA_EFFECT.get(), 0.5, 0, 0.5).m_213877_());
    }
}
