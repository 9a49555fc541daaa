/*
 * Tests the lava bomb that world.launch throws from the boss toward a landing point: how high its
 * arc rises, the exact tick it bursts, its damage, fire and shove, the pool it leaves, and when it
 * is removed. A second test shows that a bomb whose boss has been removed still bursts with a
 * sound but harms no one and leaves no pool, and that a bomb spawned bare is removed at once.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J9: the lava bomb. */
class LavaBombTest {

    @Test
    void burstsAtItsLandingTimeHurtsBurnsShovesAndLeavesAPool() {
        TestWorld world = new TestWorld();
        world.player.m_7678_(0.5, 0, 14.5, 0, 0);
        CindermawEntity boss = world.spawn(ModEntities.CINDERMAW.get(), 0.5, 0, -20.5);
        // The landing point is one block past the player, at z 15.5 against his 14.5, so the burst
        // pushes him toward -z.
        LavaBomb bomb = world.launch(boss, new Vec3(0.5, 0.02, 15.5));
        // Partway through, the bomb is more than 5 high, and it bursts on exactly the 26th tick.
        world.tick(13);
        assertTrue(bomb.m_20186_() > 5, "high on its arc");
        world.tick(12);
        assertFalse(bomb.impacted());
        world.tick(1);
        assertTrue(bomb.impacted());
        // The burst takes 14 * 0.7 = 9.8 from the player.
        assertEquals(20 - 14 * 0.7f, world.player.m_21223_(), 1e-4);
        assertTrue(world.player.m_20094_() >= 59, "burning for 3 s");
        assertTrue(world.player.m_20184_().f_82481_ < -0.2, "shoved away from the burst");
        // The pool appears one tick after impact. The bomb is removed on the fourth tick after
        // impact.
        world.tick(1);
        assertEquals(1, CindermawMeleeTest.effects(world, MagmaEffect.POOL).size());
        world.tick(2);
        assertFalse(bomb.m_213877_());
        world.tick(1);
        assertTrue(bomb.m_213877_());
    }

    @Test
    void withoutItsOwnerOrItsDataABombDoesNoHarm() {
        TestWorld world = new TestWorld();
        world.player.m_143403_(GameType.CREATIVE);
        TestWorld.Dummy dummy = world.spawn(TestWorld.DUMMY, 0.5, 0, 10.5);
        CindermawEntity boss = world.spawn(ModEntities.CINDERMAW.get(), 0.5, 0, -10.5);
        LavaBomb orphan = world.launch(boss, new Vec3(0.5, 0.02, 10.5));
        // The boss is removed before the bomb lands, so the bomb arrives without its owner.
        boss.m_146870_();
        world.tick(26);
        assertTrue(orphan.impacted());
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12032_));
        assertEquals(100, dummy.m_21223_());
        world.tick(1);
        assertTrue(CindermawMeleeTest.effects(world, MagmaEffect.POOL).isEmpty());

        // A bomb spawned without launch data is removed at once.
        LavaBomb blank = world.spawn(ModEntities.LAVA_BOMB.get(), 0.5, 5, 0.5);
        assertTrue(blank.m_213877_());
    }
}
