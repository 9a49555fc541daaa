/*
 * Tests summoning with the Cindermaw Core and with the mod's spawn egg. Both are used through
 * click, which right-clicks the top face of the floor block under (2, 0, 0). A summon stands the
 * boss at (2.5, 0, 0.5), turned half round from the player's yaw and marked with how he was
 * spawned. On his third tick he starts LAND, with two sounds and a 7-radius shockwave, and in
 * survival the used stack loses one. The last test covers failure when the space above is blocked,
 * creative use that keeps the stack, and a client-side use that reports SUCCESS but adds nothing
 * to either level.
 */
package org.hp.cindermaw.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.hp.cindermaw.Cindermaw;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.TestWorld;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;
import org.hp.cindermaw.entity.MagmaEffect;
import org.junit.jupiter.api.Test;

/** J2: summoning with the Cindermaw Core. */
class CindermawCoreItemTest {
    private final TestWorld world = new TestWorld();
    /**
     * Three cores let a test see the count drop by one, or stay at three.
     */
    private final ItemStack core = new ItemStack(ModEntities.CINDERMAW_CORE.get(), 3);

    /** The player right-clicks the top face of the floor block under (2, 0, 0). */
    private InteractionResult click(ItemStack stack) {
        world.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(new Vec3(2.5, 0, 0.5), Direction.UP, new BlockPos(2, -1, 0), false);
        // The stack's use-on call gets a context built for the server player, so any summon goes
        // into the server level.
        return stack.m_41661_(new UseOnContext(world.player, InteractionHand.MAIN_HAND, hit));
    }

    private List<CindermawEntity> bosses() {
        // The search box is the player's box grown by 30, which takes in the spot at (2.5, 0,
        // 0.5).
        return world.level.m_45976_(CindermawEntity.class, world.player.m_20191_().m_82400_(30));
    }

    @Test
    void summonsTheBossBesideTheFaceAndLandsThreeTicksLater() {
        // With the player at yaw 90, the boss's 270 is half a turn from him.
        world.player.m_146922_(90);
        assertEquals(InteractionResult.CONSUME, click(core));
        // In survival one core is used up, taking the stack from 3 to 2.
        assertEquals(2, core.m_41613_());
        world.tick(1);
        CindermawEntity boss = bosses().get(0);
        // Where the boss stood when its first tick began, before it turned to chase.
        assertEquals(new Vec3(2.5, 0, 0.5), new Vec3(boss.f_19854_, boss.f_19855_, boss.f_19856_));
        // 90 + 180 = 270, both for his yaw and for his body.
        assertEquals(270, boss.f_19859_);
        assertEquals(270, boss.f_20884_);
        assertEquals(MobSpawnType.TRIGGERED, boss.getSpawnType());

        // He is still in NONE on his second tick and begins LAND on his third.
        world.tick(1);
        assertEquals(CindermawAttack.NONE, boss.getAttack());
        world.tick(1);
        assertEquals(CindermawAttack.LAND, boss.getAttack());
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12363_));
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11913_));
        world.tick(1);
        MagmaEffect wave = world.level.m_45976_(MagmaEffect.class, boss.m_20191_().m_82400_(2)).get(0);
        assertEquals(MagmaEffect.SHOCKWAVE, wave.kind());
        // His summoning shockwave has radius 7, wider than the 6.5 after a leap and the 4.5 of a
        // slam.
        assertEquals(7f, wave.data().m_128457_("R"));

        List<Component> tooltip = core.m_41651_(world.player, TooltipFlag.f_256752_);
        assertEquals("item.cindermaw.cindermaw_core.desc", tooltip.get(0).getString());
        assertEquals(ChatFormatting.GOLD, tooltip.get(0).getFormatting());
    }

    /** J18: the spawn egg from the mod's tab. */
    @Test
    void theSpawnEggSpawnsACindermawBesideTheFace() {
        // the egg is the last of the tab's five items
        ItemStack egg = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation(Cindermaw.MOD_ID, "main")).m_261235_().get(4);
        // A fresh stack of two of the egg's item makes the drop to 1 visible.
        ItemStack eggs = new ItemStack(egg.m_41720_(), 2);
        assertEquals(InteractionResult.CONSUME, click(eggs));
        assertEquals(1, eggs.m_41613_());
        world.tick(1);
        CindermawEntity boss = bosses().get(0);
        assertEquals(new Vec3(2.5, 0, 0.5), new Vec3(boss.f_19854_, boss.f_19855_, boss.f_19856_));
        assertEquals(MobSpawnType.SPAWN_EGG, boss.getSpawnType());
    }

    @Test
    void noRoomCreativeAndClientBranches() {
        // A solid block two above the floor fills the space the boss would need. The click returns
        // FAIL, keeps all three cores, and shows the red no_space message with a sound.
        world.level.setSolid(2, 2, 0, true);
        assertEquals(InteractionResult.FAIL, click(core));
        assertEquals(3, core.m_41613_());
        assertEquals("item.cindermaw.cindermaw_core.no_space", world.player.lastMessage().getString());
        assertEquals(ChatFormatting.RED, world.player.lastMessage().getFormatting());
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11937_));
        world.tick(1);
        assertTrue(bosses().isEmpty());

        world.level.setSolid(2, 2, 0, false);
        // With the block cleared and the player in creative, the summon succeeds but the stack
        // stays at 3.
        world.player.m_143403_(GameType.CREATIVE);
        assertEquals(InteractionResult.CONSUME, click(core));
        assertEquals(3, core.m_41613_());

        BlockHitResult hit = new BlockHitResult(new Vec3(6.5, 0, 0.5), Direction.UP, new BlockPos(6, -1, 0), false);
        var clientLevel = world.client().f_91073_;
        // This use is built on the client level, at block (6, -1, 0). It returns SUCCESS, yet a
        // tick later the server holds only the one boss from the creative use and the client level
        // holds no entities.
        assertEquals(InteractionResult.SUCCESS, core.m_41661_(new UseOnContext(clientLevel, world.player, InteractionHand.MAIN_HAND, core, hit)));
        world.tick(1);
        assertEquals(1, bosses().size());
        assertTrue(clientLevel.getEntities().isEmpty());
    }
}
