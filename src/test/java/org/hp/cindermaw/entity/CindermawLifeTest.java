/*
 * Tests the boss outside combat. It covers the boss bar that a player near him receives and how it
 * tracks his health and custom name, and that phase two and the yellow bar survive being saved and
 * loaded into a second world. It also checks that a long fall costs him nothing and that he is
 * removed exactly sixty ticks after a killing blow, taking his bar with him.
 */
package org.hp.cindermaw.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J8: boss bar, saving, death and damage rules. */
class CindermawLifeTest {

    @Test
    void playersWhoSeeHimGetHisBarWhichFollowsHealthAndName() {
        TestWorld world = new TestWorld();
        CindermawEntity boss = world.boss(1);
        // With one boss present the player holds one bar, so the first element is his.
        ServerBossEvent bar = world.player.bossBars.iterator().next();
        assertEquals(BossEvent.BossBarColor.RED, bar.m_18862_());
        assertEquals(BossEvent.BossBarOverlay.NOTCHED_10, bar.m_18863_());
        assertEquals("entity.cindermaw.cindermaw", bar.m_18861_().getString());
        // A 34-point hit on his 340 health leaves 306 / 340 = 0.9, which the bar shows after the
        // next tick.
        boss.m_6469_(boss.m_269291_().m_269333_(world.player), 34);
        world.tick(1);
        assertEquals(0.9f, bar.m_142717_(), 1e-6);
        boss.m_6593_(Component.m_237113_("Ignis"));
        assertEquals("Ignis", bar.m_18861_().getString());
    }

    @Test
    void savingKeepsPhaseTwoAndTheYellowBar() {
        TestWorld world = new TestWorld();
        CindermawEntity boss = world.boss(1);
        CindermawPhaseTwoTest.enterPhaseTwo(boss);
        CompoundTag tag = boss.m_20240_(new CompoundTag());
        assertTrue(tag.m_128471_("Phase2"));

        // A second, separate TestWorld makes the loaded boss depend on the saved tag alone for his
        // phase.
        TestWorld other = new TestWorld();
        CindermawEntity loaded = ModEntities.CINDERMAW.get().m_20615_(other.level);
        loaded.m_20258_(tag);
        other.level.m_7967_(loaded);
        // One tick after he joins the other level, the player there has his bar, and it must
        // already be yellow.
        other.tick(1);
        assertTrue(loaded.isPhase2());
        assertEquals(BossEvent.BossBarColor.YELLOW, other.player.bossBars.iterator().next().m_18862_());
    }

    @Test
    void noFallDamageAndRemovedSixtyTicksAfterDeath() {
        TestWorld world = new TestWorld();
        world.player.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
        // He is spawned 30 blocks above the floor and given 40 ticks to fall. His full 340 health
        // afterwards shows the landing did no damage.
        CindermawEntity boss = world.spawn(ModEntities.CINDERMAW.get(), 0.5, 30, 0.5);
        world.tick(40);
        assertTrue(boss.m_20096_());
        assertEquals(340, boss.m_21223_());

        // At 1000 the hit is far above his 340 health, so this single call kills him, and the
        // death sound and the main/death animation trigger follow at once.
        boss.m_6469_(boss.m_269291_().m_269333_(world.player), 1000);
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12359_));
        assertTrue(boss.getAnimatableInstanceCache().drainTriggers().stream()
                .anyMatch(t -> Arrays.equals(t, new String[]{"main", "death"})));
        // After 59 ticks he is still present. The 60th tick removes him and empties the player's
        // boss bars.
        world.tick(59);
        assertFalse(boss.m_213877_());
        world.tick(1);
        assertTrue(boss.m_213877_());
        assertTrue(world.player.bossBars.isEmpty());
    }
}
