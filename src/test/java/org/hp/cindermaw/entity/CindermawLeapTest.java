/*
 * Tests the boss's LEAP attack and the LAND that follows it, in a TestWorld that starts him on
 * LEAP with the player 12 away. The first test ticks through the leap and tracks his greatest
 * height, then checks where he came down, the damage scaled by distance and the effects the
 * landing leaves. The second test removes the floor so he can never land, and checks that the leap
 * then times out and does no harm.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J6: LEAP and LAND. */
class CindermawLeapTest {

    @Test
    void leapsAtAgeTwelveLandsOnTheTargetAndHitsByDistance() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.LEAP, 12.0);
        CindermawEntity boss = world.lastBoss;
        world.tick(11);
        assertTrue(boss.m_20096_());
        double top = 0;
        int ticks = 0;
        // The 60-tick cap stops the loop if LEAP never ends. The post-increment means the cap is
        // checked before each tick runs.
        while (boss.getAttack() == CindermawAttack.LEAP && ticks++ < 60) {
            world.tick(1);
            top = Math.max(top, boss.m_20186_());
        }
        assertEquals(CindermawAttack.LAND, boss.getAttack());
        assertTrue(top > 3, "airborne");
        double landed = Math.hypot(boss.m_20185_() - world.player.m_20185_(), boss.m_20189_() - world.player.m_20189_());
        assertTrue(landed < 3, "landed " + landed + " from the target");
        float taken = 20 - world.player.m_21223_();
        // Damage falls off linearly with the landing distance. At distance 0 it is 14 * 1.4 =
        // 19.6, and at distance 3 it is 14 * (1.4 - 0.3) = 15.4, so the landed < 3 check above
        // keeps it in that range.
        assertEquals(14 * (1.4 - 0.6 * landed / 6), taken, 0.3);
        // The geysers and the 6.5-radius shockwave are looked for one tick after LAND begins.
        world.tick(1);
        assertEquals(1, CindermawMeleeTest.effects(world, MagmaEffect.GEYSERS).size());
        assertEquals(6.5f, CindermawMeleeTest.effects(world, MagmaEffect.SHOCKWAVE).get(0).data().m_128457_("R"));
    }

    @Test
    void aLeapThatNeverLandsEndsAfterItsDurationWithoutDamage() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.LEAP, 12.0);
        CindermawEntity boss = world.lastBoss;
        world.player.m_20242_(true);
        // Clearing the row y = -1 over x -10..10 and z 4..30 leaves nothing under the leap's path,
        // so he never touches down.
        for (int x = -10; x <= 10; x++) {
            for (int z = 4; z <= 30; z++) world.level.setSolid(x, -1, z, false);
        }
        int ticks = 0;
        for (; boss.getAttack() == CindermawAttack.LEAP && ticks < 100; ticks++) world.tick(1);
        // He stays in LEAP for duration + 1 ticks and then drops straight to NONE, with no LAND
        // and no damage to the player.
        assertEquals(CindermawAttack.LEAP.duration + 1, ticks);
        assertEquals(CindermawAttack.NONE, boss.getAttack());
        assertEquals(20, world.player.m_21223_());
    }
}
