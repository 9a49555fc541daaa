/*
 * Draws lava bombs and magma effects through the client and checks vertex counts on VfxDraw's
 * render types. The player is creative at (0.5, 0, -6.5) looking along +z, and the boss stands at
 * z = -25.5, 19 blocks behind him. The first test covers a bomb in flight, a bomb after impact and
 * each MagmaEffect kind. The second covers culling, where something outside the view is drawn only
 * if its renderer's margin reaches into view, and a bomb with no flight data.
 */
package org.hp.cindermaw.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.TestWorld;
import org.hp.cindermaw.entity.CindermawEntity;
import org.hp.cindermaw.entity.LavaBomb;
import org.hp.cindermaw.entity.MagmaEffect;
import org.junit.jupiter.api.Test;

/** J14: lava bomb and magma effect rendering, seen by a player at (0.5, 0, -6.5) looking along +z. */
class EffectRenderingTest {
    /**
     * Fields are set in order: the world, then the boss spawned in it, then the client connected
     * to it.
     */
    private final TestWorld world = new TestWorld();
    private final CindermawEntity boss = world.spawn(ModEntities.CINDERMAW.get(), 0.5, 0, -25.5);
    private final Minecraft mc = world.client();

    EffectRenderingTest() {
        world.player.m_143403_(GameType.CREATIVE);
    }

    @Test
    void aBombInFlightAndAfterImpactAndEveryEffectKindDraw() {
        // A 26-tick flight from the boss's vent to a point 10 blocks in front of the player.
        world.launch(boss, new Vec3(0.5, 0.02, 3.5));
        world.tickBoth(10);
        MultiBufferSource.BufferSource flying = mc.renderFrame(0.5f);
        // At tick 10 the bomb is mid-flight and draws 24 SOFT vertices.
        assertEquals(6 * 4, flying.vertices(VfxDraw.SOFT));
        // 2 x 8 + 6 x 4 + 8 = 48 GLOW vertices in flight.
        assertEquals(2 * 8 + 6 * 4 + 8, flying.vertices(VfxDraw.GLOW));
        // 10 + 17 = 27 ticks, one past the 26-tick flight; only 8 GLOW vertices remain after
        // impact.
        world.tickBoth(17);
        assertEquals(8, mc.renderFrame(0.5f).vertices(VfxDraw.GLOW));

        Vec3 ahead = new Vec3(0.5, 0, 4.5);
        // Each entry starts one kind ahead of the player, paired by index with the render type in
        // drawnOn it must draw on.
        List<BiConsumer<CindermawEntity, Vec3>> kinds = List.of(
                (b, at) -> MagmaEffect.shockwave(b, at, 4, 0),
                (b, at) -> MagmaEffect.fissure(b, at, 0, 3, 6),
                (b, at) -> MagmaEffect.geyserRing(b, at, 3, 6, 8),
                (b, at) -> MagmaEffect.pool(b, at, 1.6f),
                (b, at) -> MagmaEffect.nova(b, at, 8));
        List<RenderType> drawnOn = List.of(VfxDraw.SOFT, VfxDraw.GLOW, VfxDraw.GLOW, VfxDraw.MOLTEN, VfxDraw.FLAME);
        for (int kind = 0; kind < kinds.size(); kind++) {
            // A fresh world per kind, so no earlier effect's vertices count toward the next.
            TestWorld fresh = new TestWorld();
            fresh.player.m_143403_(GameType.CREATIVE);
            CindermawEntity owner = fresh.spawn(ModEntities.CINDERMAW.get(), 0.5, 0, -25.5);
            kinds.get(kind).accept(owner, ahead);
            fresh.tickBoth(3);
            // The message numbers the kinds from 1.
            assertTrue(fresh.client().renderFrame(0.5f).vertices(drawnOn.get(kind)) > 0, "kind " + (kind + 1));
        }
    }

    @Test
    void cullingFollowsEachRenderersMargins() {
        // just launched behind the player: the bomb is out of view, its landing point is not
        world.launch(boss, new Vec3(0.5, 0.02, 3.5));
        world.tickBoth(1);
        // After one tick the bomb is still behind the player, but its landing point 10 blocks
        // ahead is in view, so GLOW is drawn.
        assertTrue(mc.renderFrame(0).vertices(VfxDraw.GLOW) > 0);
        world.launch(boss, new Vec3(0.5, 0.02, -20.5));
        // A bomb found in the level gets m_146870_; after a tick nothing may draw GLOW.
        world.level.getEntities().stream().filter(LavaBomb.class::isInstance).findFirst().get().m_146870_();
        world.tickBoth(1);
        assertEquals(0, mc.renderFrame(0).vertices(VfxDraw.GLOW));

        // off to the side: a wide ring's margin (R + 3) reaches into view, a small one's does not
        MagmaEffect.shockwave(boss, new Vec3(-12.5, 0, -7.5), 1, 0);
        world.tickBoth(1);
        // Centre (-12.5, -7.5) lies 13 blocks to the side of the player; radius 1 gives a margin
        // of 1 + 3 = 4 and draws nothing.
        assertEquals(0, mc.renderFrame(0).vertices(VfxDraw.SOFT));
        MagmaEffect.shockwave(boss, new Vec3(-12.5, 0, -7.5), 6, 0);
        world.tickBoth(1);
        // Radius 6 gives a margin of 9, which reaches into view.
        assertTrue(mc.renderFrame(0).vertices(VfxDraw.SOFT) > 0);

        // a bomb whose flight data has not arrived is never drawn
        TestWorld empty = new TestWorld();
        // Created straight on the client level and never launched, so it carries no flight data.
        LavaBomb blank = ModEntities.LAVA_BOMB.get().m_20615_(empty.client().f_91073_);
        blank.m_7678_(0.5, 1, 0.5, 0, 0);
        empty.client().f_91073_.m_7967_(blank);
        // counts() must be empty: no render type gets a single vertex.
        assertTrue(empty.client().renderFrame(0).counts().isEmpty());
    }
}
