/*
 * Tests the hammer, which is charged by holding use and then released. After a 20-tick charge the
 * release spawns two magma effects, sets hammer.m_41773_() to 3, plays two sounds and starts a
 * cooldown. The crack that strikes the dummy ahead for 9 lands on the 14th tick after release. A
 * 15-tick charge, or standing where no ground lies ahead, does nothing at all. The tests also
 * check that the cooldown blocks reuse, the gold tooltip line, and that a plain hit sets the
 * target alight.
 */
package org.hp.cindermaw.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.TestWorld;
import org.hp.cindermaw.entity.MagmaEffect;
import org.junit.jupiter.api.Test;

/** J11: the Cindermaw Hammer. */
class CindermawHammerItemTest {
    private final TestWorld world = new TestWorld();
    private final ItemStack hammer = new ItemStack(ModEntities.CINDERMAW_HAMMER.get());
    // standing one column into the centre crack that opens 1.2 ahead of the player
    private final TestWorld.Dummy ahead = world.spawn(TestWorld.DUMMY, 0.5, 0, -3.5);

    /**
     * Puts the hammer in the main hand, starts its use, runs the given number of ticks and then
     * ends the hold. It returns the same ahead dummy each time.
     */
    TestWorld.Dummy hold(int ticks) {
        world.player.m_21008_(InteractionHand.MAIN_HAND, hammer);
        hammer.m_41682_(world.level, world.player, InteractionHand.MAIN_HAND);
        world.tick(ticks);
        world.player.m_5810_();
        return ahead;
    }

    /**
     * Counts every MagmaEffect in the level, of any kind.
     */
    private long effects() {
        return world.level.getEntities().stream().filter(MagmaEffect.class::isInstance).count();
    }

    @Test
    void releasingAfterTheChargeSlamsTheGroundAhead() {
        hold(20);
        assertEquals(1.0f, world.player.m_36335_().m_41521_(hammer.m_41720_(), 0));
        assertEquals(3, hammer.m_41773_());
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11913_));
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11668_));
        world.tick(1);
        assertEquals(2, effects());
        world.tick(13);
        assertEquals(100 - 9, ahead.m_21223_());
        world.tick(26);
        // The cooldown reads 1.0 at release and 0.5 forty ticks later. A use started then is
        // refused, and after another 40 ticks use works again.
        assertEquals(0.5f, world.player.m_36335_().m_41521_(hammer.m_41720_(), 0), 1e-6);
        hammer.m_41682_(world.level, world.player, InteractionHand.MAIN_HAND);
        assertFalse(world.player.m_6117_(), "no use while on cooldown");
        world.tick(40);
        hammer.m_41682_(world.level, world.player, InteractionHand.MAIN_HAND);
        assertTrue(world.player.m_6117_());

        Component line = hammer.m_41651_(world.player, TooltipFlag.f_256752_).get(0);
        assertEquals("item.cindermaw.cindermaw_hammer.desc", line.getString());
        assertEquals(ChatFormatting.GOLD, line.getFormatting());
    }

    @Test
    void tooEarlyOrOverNoGroundNothingHappensAndHitsSetFire() {
        // A 15-tick charge is short of the 20 needed, so the release spawns nothing and leaves the
        // hammer's value at 0.
        hold(15);
        world.tick(1);
        assertEquals(0, effects());
        assertEquals(0, hammer.m_41773_());

        // Clearing the column at x = 0, z = -7 from y -4 to 1, with the player floated near it,
        // leaves no ground for the slam. No effects appear and no cooldown starts.
        for (int y = -4; y <= 1; y++) world.level.setSolid(0, y, -7, false);
        world.player.m_7678_(0.5, 0, -7.5, 0, 0);
        world.player.m_20242_(true);
        hold(20);
        world.tick(1);
        assertEquals(0, effects());
        assertEquals(0, world.player.m_36335_().m_41521_(hammer.m_41720_(), 0));

        // A direct hit from the player on the dummy sets its fire value to 100.
        world.player.m_5706_(ahead);
        assertEquals(100, ahead.m_20094_());
    }
}
