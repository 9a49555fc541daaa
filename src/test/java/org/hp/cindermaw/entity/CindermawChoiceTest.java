/*
 * Checks how the boss picks targets and attacks by ticking seeded bosses against a player held at
 * set distances, heights and phases. firstAttacks samples twelve seeds and returns the set of
 * first moves, which must equal the set of moves legal there. The other tests cover target choice,
 * planting, losing sight, the gap after an attack and the down-weighting of the last move.
 * Distances are from his centre and CindermawAttack's ranges from his edge, 1.6 nearer.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J3: targeting, the chase and the choice of attack. */
class CindermawChoiceTest {

    @Test
    void targetsTheNearestSurvivalPlayerChasesPlantsAndPicksALegalAttack() {
        TestWorld world = new TestWorld();
        ServerPlayer creative = new ServerPlayer(world.level);
        creative.m_143403_(GameType.CREATIVE);
        creative.m_7678_(0.5, 0, 3.5, 0, 0);
        world.level.addPlayer(creative);
        CindermawEntity boss = world.boss(3);
        world.tick(1);
        // The creative player is 3 blocks from him and the survival one 7, yet the survival player
        // must be chosen.
        assertSame(world.player, boss.m_5448_());

        world.tick(25);
        // planted within reach (half his width + 2.6) of the player, 7 blocks away at the start
        double planted = boss.m_20270_(world.player);
        // After 25 ticks he must have walked in and stopped, at most 1.6 + 2.6 = 4.2 from the
        // player and more than 3.5.
        assertTrue(planted <= 1.6 + 2.6 && planted > 3.5, "planted at " + planted);
        world.tick(5);
        // Five more ticks must leave the distance unchanged to within 1e-3.
        assertEquals(planted, boss.m_20270_(world.player), 1e-3);
        // A negative distance keeps the player on the -z side, where it already stands, at the
        // same spacing.
        CindermawAttack first = world.firstAttack(boss, -planted, 20);
        // A planted centre distance of 3.5 to 4.2 is an edge distance of 1.9 to 2.6, inside SLAM,
        // SWEEP and BREATH (1.5 to 8), short of BARRAGE's 5 and LEAP's 6.
        assertTrue(EnumSet.of(CindermawAttack.SLAM, CindermawAttack.SWEEP, CindermawAttack.BREATH).contains(first), first.name());

        TestWorld.Dummy mob = world.spawn(TestWorld.DUMMY, 10.5, 0, 0.5);
        // One point of damage credited to the dummy through m_269291_().m_269333_ must switch the
        // target from the player to it one tick later.
        boss.m_6469_(boss.m_269291_().m_269333_(mob), 1);
        world.tick(1);
        assertSame(mob, boss.m_5448_());
    }

    /** The first attacks of twelve seeded bosses with the player held at a centre distance (his edge is 1.6 nearer). */
    private static Set<CindermawAttack> firstAttacks(double distance, double playerY, boolean phase2) {
        Set<CindermawAttack> seen = EnumSet.noneOf(CindermawAttack.class);
        for (long seed = 0; seed < 12; seed++) {
            TestWorld world = new TestWorld();
            world.player.m_20242_(true);
            // The player is placed before the boss spawns, and firstAttack keeps its height while
            // holding the distance each tick.
            world.player.m_7678_(0.5, playerY, 0.5 + distance, 180, 0);
            CindermawEntity boss = world.boss(seed);
            if (phase2) {
                CompoundTag tag = new CompoundTag();
                tag.m_128379_("Phase2", true);
                boss.m_7378_(tag);
            }
            seen.add(world.firstAttack(boss, distance, 60));
        }
        return seen;
    }

    @Test
    void legalAttacksFollowEdgeDistanceHeightAndPhase() {
        // Centre 2.6 is edge 1.0: within SLAM (0 to 3.5) and SWEEP (0 to 4), below BREATH's 1.5.
        assertEquals(EnumSet.of(CindermawAttack.SLAM, CindermawAttack.SWEEP), firstAttacks(2.6, 0, false));
        // Phase two adds NOVA (0 to 10).
        assertEquals(EnumSet.of(CindermawAttack.SLAM, CindermawAttack.SWEEP, CindermawAttack.NOVA), firstAttacks(2.6, 0, true));
        // Edge 10.0: BARRAGE (5 to 24) and LEAP (6 to 16); BREATH stops at 8.
        assertEquals(EnumSet.of(CindermawAttack.BARRAGE, CindermawAttack.LEAP), firstAttacks(11.6, 0, false));
        // Edge 20.0 is past LEAP's 16, leaving BARRAGE.
        assertEquals(EnumSet.of(CindermawAttack.BARRAGE), firstAttacks(21.6, 0, false));
        // more than 3 above: no SLAM or SWEEP; more than 5 above: no LEAP
        assertEquals(EnumSet.of(CindermawAttack.BREATH), firstAttacks(3.6, 4, false));
        // At edge 10.0 and height 6, LEAP drops out as well, leaving BARRAGE.
        assertEquals(EnumSet.of(CindermawAttack.BARRAGE), firstAttacks(11.6, 6, false));
    }

    @Test
    void withoutSightOnlyNovaInPhaseTwo() {
        for (boolean phase2 : new boolean[]{false, true}) {
            TestWorld world = new TestWorld();
            CindermawEntity boss = world.boss(5);
            if (phase2) {
                CompoundTag tag = new CompoundTag();
                tag.m_128379_("Phase2", true);
                boss.m_7378_(tag);
            }
            // One tick with limit 1, so he takes the player as target before the wall goes up.
            world.firstAttack(boss, 8, 1);
            // a wall between them once he has his target
            for (int x = -5; x <= 5; x++) for (int y = 0; y < 6; y++) world.level.setSolid(x, y, 4, true);
            // The wall at z = 4, x -5 to 5 and y 0 to 5 stands between him at z 0.5 and the player
            // at 8.5; in phase one nothing may start in 80 ticks, in phase two only NOVA.
            CindermawAttack first = world.firstAttack(boss, 8, 80);
            assertEquals(phase2 ? CindermawAttack.NOVA : CindermawAttack.NONE, first);
        }
    }

    @Test
    void gapAfterEachAttackAndCooldownsKeepTheMoveFromRepeating() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.SLAM, 2.6);
        CindermawEntity boss = world.lastBoss;
        int ticks = 0;
        for (; boss.getAttack() != CindermawAttack.NONE && ticks < 100; ticks++) world.tick(1);
        // startingWith hands back the world on the tick the slam began, so counting to NONE gives
        // its 30-tick duration exactly.
        assertEquals(CindermawAttack.SLAM.duration, ticks);
        int gap = 0;
        // Each firstAttack call is one tick at 2.6; the gap counts the ticks with no attack, 17
        // after a slam.
        for (; world.firstAttack(boss, 2.6, 1) == CindermawAttack.NONE && gap < 100; gap++) { }
        assertEquals(17, gap);
        // 30 + 17 = 47 ticks is short of SLAM's 60-tick cooldown, so the next move must be
        // another.
        assertNotEquals(CindermawAttack.SLAM, boss.getAttack());
    }

    @Test
    void theLastMoveIsDownWeightedNotBanned() {
        int repeats = 0, picks = 0;
        for (long seed = 0; picks < 40; seed++) {
            TestWorld world = new TestWorld();
            world.player.m_20242_(true);
            CindermawEntity boss = world.boss(seed);
            // Seeds whose first attack is not SLAM are skipped, so every counted pick follows a
            // slam.
            if (world.firstAttack(boss, 2.6, 60) != CindermawAttack.SLAM) continue;
            // 4 above him nothing is legal, so he waits out the slam's cooldown
            world.player.m_7678_(world.player.m_20185_(), 4, world.player.m_20189_(), 180, 0);
            // 100 ticks at height 4 outlast SLAM's 60-tick cooldown, so on return both SLAM and
            // SWEEP are legal again.
            world.tick(100);
            world.player.m_7678_(world.player.m_20185_(), 0, world.player.m_20189_(), 180, 0);
            CindermawAttack next = world.firstAttack(boss, 2.6, 60);
            assertTrue(next == CindermawAttack.SLAM || next == CindermawAttack.SWEEP, next.name());
            picks++;
            // A repeat is counted when the slam is followed by another slam.
            if (next == CindermawAttack.SLAM) repeats++;
        }
        // weights 10 / 3 = 3 against SWEEP's 8: about 27 %, where an even draw would give 56 %
        assertTrue(repeats > 0 && repeats < 16, repeats + " repeats in 40");
    }
}
