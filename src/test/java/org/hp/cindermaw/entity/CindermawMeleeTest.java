/*
 * Tests SLAM and SWEEP, the two close-range attacks, each begun with the player 3 away in front of
 * the boss. SLAM is checked for the tick it lands on, its damage and upward shove, sparing a dummy
 * behind him, and the shockwave and fissure it leaves. SWEEP is checked for two swings on separate
 * ticks that reach those beside him but never one standing 3.5 behind. The effects helper is
 * shared by the other boss and item tests.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J4: SLAM and SWEEP. */
class CindermawMeleeTest {

    /**
     * Collects the MagmaEffect entities of the given kind inside the player's box grown by 40 each
     * way. Callers that take get(0) need at least one such effect to exist, or they throw.
     */
    static List<MagmaEffect> effects(TestWorld world, int kind) {
        return world.level.m_45976_(MagmaEffect.class, world.player.m_20191_().m_82400_(40)).stream()
                .filter(e -> e.kind() == kind).toList();
    }

    @Test
    void slamHitsAtAgeSixteenAndLeavesShockwaveAndFissure() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.SLAM, 3.0);
        // The dummy stands 3 behind him on z, opposite the player, and keeps its 100 health
        // because the slam does not reach backwards.
        TestWorld.Dummy behind = world.spawn(TestWorld.DUMMY, world.lastBoss.m_20185_(), 0, world.lastBoss.m_20189_() - 3);
        world.tick(14);
        assertEquals(20, world.player.m_21223_());
        world.tick(1);
        // The hit lands on the 15th tick run and takes 14 * 1.15 = 16.1 of the player's 20.
        assertEquals(20 - 14 * 1.15f, world.player.m_21223_(), 1e-4);
        assertTrue(world.player.m_20184_().f_82481_ > 0.3 && world.player.m_20184_().f_82480_ > 0.5, "shoved away and up");
        assertEquals(100, behind.m_21223_());
        // The shockwave and fissure are found one tick after the hit. Phase one gives a 4.5 radius
        // and 5 lines of 8 segments.
        world.tick(1);
        MagmaEffect wave = effects(world, MagmaEffect.SHOCKWAVE).get(0);
        assertEquals(4.5f, wave.data().m_128457_("R"));
        MagmaEffect fissure = effects(world, MagmaEffect.FISSURE).get(0);
        assertEquals(5, fissure.data().m_128451_("Lines"));
        assertEquals(8, fissure.data().m_128451_("Segments"));
    }

    @Test
    void sweepHitsTwiceAroundHimButNotWellBehind() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.SWEEP, 3.0);
        CindermawEntity boss = world.lastBoss;
        TestWorld.Dummy beside = world.spawn(TestWorld.DUMMY, boss.m_20185_() + 2.5, 0, boss.m_20189_() + 1);
        TestWorld.Dummy behind = world.spawn(TestWorld.DUMMY, boss.m_20185_(), 0, boss.m_20189_() - 3.5);
        world.tick(8);
        assertEquals(20, world.player.m_21223_());
        world.tick(1);
        // Each swing does 14 * 0.9 = 12.6, to the player and to the dummy 2.5 to the side alike.
        assertEquals(20 - 14 * 0.9f, world.player.m_21223_(), 1e-4);
        assertEquals(60, world.player.m_20094_());
        // the first swing goes to his right, which is -x when he faces +z
        assertTrue(world.player.m_20184_().f_82479_ < -0.3, "shoved along the swing");
        assertEquals(100 - 14 * 0.9f, beside.m_21223_(), 1e-4);
        // the first swing flung those it hit; one who steps in now takes only the second
        TestWorld.Dummy late = world.spawn(TestWorld.DUMMY, boss.m_20185_() - 2.5, 0, boss.m_20189_() + 1);
        world.tick(11);
        assertEquals(100, late.m_21223_());
        world.tick(1);
        assertEquals(100 - 14 * 0.9f, late.m_21223_(), 1e-4);
        // The dummy 3.5 behind him escapes both swings.
        assertEquals(100, behind.m_21223_());
    }
}
