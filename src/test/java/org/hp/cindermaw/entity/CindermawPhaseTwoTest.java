/*
 * Tests phase two: the roar at half health, the burst 26 ticks later that starts phase two and
 * turns the bar yellow, and the shorter cooldowns and wider fissures that follow. enterPhaseTwo
 * forces a boss into phase two by loading a tag that holds only Phase2 = true, and the life test
 * reuses it. barrageInterval measures the ticks between the start of one BARRAGE and the start of
 * the next, in a layout where no other attack is possible.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.BossEvent;
import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J7: phase two. */
class CindermawPhaseTwoTest {

    static void enterPhaseTwo(CindermawEntity boss) {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Phase2", true);
        boss.m_7378_(tag);
    }

    @Test
    void atHalfHealthHeRoarsAndPhaseTwoBurstsAtAge26() {
        TestWorld world = new TestWorld();
        world.player.m_7678_(0.5, 0, 5.5, 180, 0);
        CindermawEntity boss = world.boss(1);
        // 170 is half of his 340 health, which starts ROAR on the very next tick.
        boss.m_21153_(170);
        world.tick(1);
        assertEquals(CindermawAttack.ROAR, boss.getAttack());
        // The hit is refused during the roar, which is why his health is still 170 after the
        // burst.
        assertFalse(boss.m_6469_(boss.m_269291_().m_269333_(world.player), 10), "invulnerable while roaring");
        // At 25 ticks into the roar nothing has changed. The 26th tick starts phase two and hits
        // the player for 14 * 0.3 = 4.2.
        world.tick(25);
        assertFalse(boss.isPhase2());
        assertEquals(20, world.player.m_21223_());
        world.tick(1);
        assertTrue(boss.isPhase2());
        assertEquals(BossEvent.BossBarColor.YELLOW, world.player.bossBars.iterator().next().m_18862_());
        assertEquals(20 - 14 * 0.3f, world.player.m_21223_(), 1e-4);
        assertTrue(world.player.m_20094_() >= 79, "on fire for 4 s");
        assertTrue(world.player.m_20184_().f_82481_ > 0.5, "shoved away");
        assertEquals(170, boss.m_21223_());
        world.tick(14);
        assertEquals(CindermawAttack.NONE, boss.getAttack());
        int gap = 0;
        // The loop counts the calls to firstAttack that return NONE before one returns an attack,
        // capped at 100. The test expects 8.
        for (; world.firstAttack(boss, 2.6, 1) == CindermawAttack.NONE && gap < 100; gap++) { }
        assertEquals(8, gap);
    }

    /**
     * Ticks from one BARRAGE to the next: the player stands 6 up beyond a 2-high wall that stops
     * the boss 10.6 from his edge, where no other move is legal.
     */
    private static int barrageInterval(boolean phase2) {
        TestWorld world = new TestWorld();
        // A wall x -5..5, two blocks high at z = 4, keeps the boss from walking up to the player.
        for (int x = -5; x <= 5; x++) for (int y = 0; y < 2; y++) world.level.setSolid(x, y, 4, true);
        world.player.m_20242_(true);
        world.player.m_7678_(0.5, 6, 14.6, 180, 0);
        CindermawEntity boss = world.boss(2);
        if (phase2) enterPhaseTwo(boss);
        int ticks = 0;
        // The loop first waits, for up to 100 ticks, for the boss to start a BARRAGE.
        for (; boss.getAttack() != CindermawAttack.BARRAGE && ticks < 100; ticks++) world.tick(1);
        assertEquals(CindermawAttack.BARRAGE, boss.getAttack());
        ticks = 0;
        // The do-while runs at least one tick, so counting starts inside the first barrage. It
        // runs on until the barrage ends, and the for loop then carries the same counter on to the
        // next BARRAGE.
        do {
            world.tick(1);
            ticks++;
        } while (boss.getAttack() == CindermawAttack.BARRAGE && ticks < 400);
        for (; boss.getAttack() != CindermawAttack.BARRAGE && ticks < 400; ticks++) world.tick(1);
        assertEquals(CindermawAttack.BARRAGE, boss.getAttack());
        return ticks;
    }

    @Test
    void phaseTwoCooldownsAreShorterAndFissuresWider() {
        // In phase one the interval is 44 + 160 = 204 ticks. In phase two only the 160-tick part
        // shrinks, to 160 * 0.65 cut to whole ticks.
        assertEquals(44 + 160, barrageInterval(false));
        assertEquals(44 + (int) (160 * 0.65f), barrageInterval(true));

        TestWorld world = TestWorld.startingWith(CindermawAttack.SLAM, 3.0);
        enterPhaseTwo(world.lastBoss);
        world.tick(17);
        MagmaEffect fissure = CindermawMeleeTest.effects(world, MagmaEffect.FISSURE).get(0);
        // In phase two, SLAM's fissure grows from 5 lines of 8 segments to 7 lines of 10.
        assertEquals(7, fissure.data().m_128451_("Lines"));
        assertEquals(10, fissure.data().m_128451_("Segments"));
    }
}
