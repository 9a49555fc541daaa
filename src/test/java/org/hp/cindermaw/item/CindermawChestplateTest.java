/*
 * Tests the chestplate. Worn, it puts out the wearer's fire, and when the wearer is hit a random
 * roll under 0.35 burns the attacker, takes 3 of its health, and adds ten flame particles and a
 * sound. luckySeed picks a seed whose first roll passes, so that outcome is fixed rather than left
 * to chance. The second test shows no retaliation in three cases: an attacker at -1.5, an unworn
 * chestplate, and a wearer on the client side.
 */
package org.hp.cindermaw.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.ModParticles;
import org.hp.cindermaw.TestWorld;
import org.junit.jupiter.api.Test;

/** J12: the Cindermaw Chestplate. */
class CindermawChestplateTest {
    private final TestWorld world = new TestWorld();

    /** A seed whose first roll is under 0.35, so the retaliation fires. */
    private static long luckySeed() {
        // Seeds are tried 0, 1, 2 and so on, so the result is the smallest that passes and is the
        // same on every run.
        long seed = 0;
        while (new Random(seed).nextFloat() >= 0.35f) seed++;
        return seed;
    }

    private void wear() {
        world.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModEntities.CINDERMAW_CHESTPLATE.get()));
    }

    @Test
    void wornItCancelsFireAndBurnsAttackersNearby() {
        wear();
        world.player.m_20254_(5);
        // One tick after being set alight, the wearer is no longer burning and still has all 20
        // health.
        world.tick(1);
        assertEquals(20, world.player.m_21223_());
        assertTrue(!world.player.m_6060_(), "put out");

        TestWorld.Dummy attacker = world.spawn(TestWorld.DUMMY, 0.5, 0, -4.5);
        world.player.m_217043_().m_188584_(luckySeed());
        world.player.m_6469_(world.player.m_269291_().m_269333_(attacker), 2);
        // The attacker at -4.5 is left on 80 in the value checked and 97 health.
        assertEquals(80, attacker.m_20094_());
        assertEquals(97, attacker.m_21223_());
        assertEquals(10, world.level.particles.stream().filter(p -> p.type() == ModParticles.BLAZE_FLAME.get()).count());
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11705_));
    }

    @Test
    void retaliationNeedsTheChestplateAndAnAttackerWithinFourBlocks() {
        TestWorld.Dummy far = world.spawn(TestWorld.DUMMY, 0.5, 0, -1.5);
        wear();
        world.player.m_217043_().m_188584_(luckySeed());
        world.player.m_6469_(world.player.m_269291_().m_269333_(far), 2);
        // The dummy at -1.5 is untouched even with the chestplate worn.
        assertEquals(0, far.m_20094_());

        world.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        world.player.f_19802_ = 0;
        world.player.m_20254_(5);
        world.tick(1);
        // 17 is 20 minus the earlier 2-point hit and 1 from a tick of burning, now that nothing
        // puts the fire out.
        assertEquals(20 - 2 - 1, world.player.m_21223_());
        assertTrue(world.player.m_6060_(), "still burning");
        TestWorld.Dummy near = world.spawn(TestWorld.DUMMY, 0.5, 0, -4.5);
        world.player.m_217043_().m_188584_(luckySeed());
        world.player.f_19802_ = 0;
        world.player.m_6469_(world.player.m_269291_().m_269333_(near), 2);
        // Without the chestplate, the dummy at -4.5 that was burnt in the first test stays
        // unburnt.
        assertEquals(0, near.m_20094_());

        // a client-side wearer never retaliates
        LocalPlayer onClient = new LocalPlayer(world.client().f_91073_);
        onClient.m_7678_(0.5, 0, -6.5, 0, 0);
        onClient.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModEntities.CINDERMAW_CHESTPLATE.get()));
        onClient.m_217043_().m_188584_(luckySeed());
        // The hurt event is posted straight onto the Forge bus for a client-side wearer with a
        // lucky seed, and near still is not burnt.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(onClient, onClient.m_269291_().m_269333_(near), 2));
        assertEquals(0, near.m_20094_());
    }
}
