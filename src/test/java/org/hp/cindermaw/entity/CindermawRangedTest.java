/*
 * Tests the two ranged attacks. BREATH is checked as ten pulses of burning damage in a cone ahead
 * of the boss, which spare a dummy off to his side. BARRAGE is checked as three volleys of three
 * lava bombs, each aimed at the floor, with one aimed exactly at the player 12 away.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J5: BREATH and BARRAGE. */
class CindermawRangedTest {

    @Test
    void breathPulsesTenTimesInTheCone() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.BREATH, 4.0);
        CindermawEntity boss = world.lastBoss;
        TestWorld.Dummy inCone = world.spawn(TestWorld.DUMMY, boss.m_20185_(), 0, boss.m_20189_() + 6);
        TestWorld.Dummy beside = world.spawn(TestWorld.DUMMY, boss.m_20185_() + 5, 0, boss.m_20189_() + 1);
        world.tick(11);
        assertEquals(100, inCone.m_21223_());
        world.tick(1);
        // The first pulse lands on the 12th tick for 14 * 0.3 = 4.2.
        assertEquals(100 - 14 * 0.3f, inCone.m_21223_(), 1e-4);
        assertTrue(inCone.m_20094_() >= 99, "on fire for 5 s");
        world.tick(36);
        // After 36 more ticks ten pulses have landed, 42 damage in all. The dummy 5 to the side is
        // never touched.
        assertEquals(100 - 10 * 14 * 0.3f, inCone.m_21223_(), 1e-3);
        assertEquals(100, beside.m_21223_());
    }

    @Test
    void barrageThrowsThreeVolleysOfThreeBombsOneAtTheTarget() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.BARRAGE, 12.0);
        // After the first tick, a new volley appears every 12 ticks. Bombs from earlier volleys
        // are still present, so the count climbs 3, 6, 9.
        world.tick(1);
        for (int volley = 1; volley <= 3; volley++) {
            world.tick(12);
            List<LavaBomb> bombs = world.level.m_45976_(LavaBomb.class, world.player.m_20191_().m_82400_(40));
            assertEquals(3 * volley, bombs.size());
            for (LavaBomb bomb : bombs) {
                // Every bomb must have its landing computed, at height 0.02 just above the floor.
                assertTrue(bomb.ready() && Math.abs(bomb.landing().f_82480_ - 0.02) < 1e-6, "lands on the floor");
            }
        }
        List<LavaBomb> bombs = world.level.m_45976_(LavaBomb.class, world.player.m_20191_().m_82400_(40));
        // At least one landing point lies within 0.1 blocks of the player, measured horizontally.
        assertTrue(bombs.stream().anyMatch(b -> Math.hypot(b.landing().f_82479_ - world.player.m_20185_(),
                b.landing().f_82481_ - world.player.m_20189_()) < 0.1), "one at the target");
    }
}
