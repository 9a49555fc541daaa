/*
 * Renders a breathing or sweeping boss through the client and counts vertices by render type in
 * the returned buffer source. The counted types are vent fire, VfxDraw's GLOW and the phase-two
 * texture layer. The helpers head and clientCopy are shared with AnimationTest: one finds the
 * client copy of a server entity by its id, the other the head bone of the model the renderer drew
 * last.
 */
package org.hp.cindermaw.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import org.hp.cindermaw.TestWorld;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.cache.object.GeoBone;

/** J13: the boss's renderer. */
class CindermawRendererTest {
    /**
     * Built from the same textures so they match the keys the renderer draws under, letting
     * frame.vertices look them up.
     */
    static final RenderType VENT_FIRE = RenderType.m_110458_(new ResourceLocation("cindermaw", "textures/effect/vent_fire.png"));
    static final RenderType PHASE2 = RenderType.m_110488_(new ResourceLocation("cindermaw", "textures/entity/cindermaw_phase2.png"));

    /** The head bone of the model the boss's renderer drew last. */
    static GeoBone head(Minecraft mc, CindermawEntity copy) {
        // The renderer is looked up by the copy's m_6095_; orElseThrow fails the test if the model
        // has no head bone.
        return ((CindermawRenderer) mc.renderers.get(copy.m_6095_())).getGeoModel().getBone("head").orElseThrow();
    }

    static CindermawEntity clientCopy(Minecraft mc, CindermawEntity boss) {
        // The client copy is found by the server entity's id.
        return (CindermawEntity) mc.f_91073_.m_6815_(boss.m_19879_());
    }

    @Test
    void midBreathItSamplesTheBonesDrawsVentFireTheConeAndThePhaseTwoGlowOnlyInPhaseTwo() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.BREATH, 4.0);
        Minecraft mc = world.client();
        world.tickBoth(20);
        // Two frames are drawn; only the second, at partial tick 0.5, is measured.
        mc.renderFrame(0);
        MultiBufferSource.BufferSource frame = mc.renderFrame(0.5f);
        CindermawEntity copy = clientCopy(mc, world.lastBoss);
        // Every bone slot must be filled once a frame has been drawn; the message names the empty
        // slot.
        for (int i = 0; i < copy.clientBones.length; i++) assertNotNull(copy.clientBones[i], "bone " + i);
        // the right vent sits at (0.75, 2.53, -0.07) of him, facing +z
        assertEquals(copy.m_20185_() + 0.75, copy.clientBones[CindermawEntity.BONE_VENT].f_82479_, 0.05);
        // Exactly 3 x 4 x 4 = 48 vertices of vent fire.
        assertEquals(3 * 4 * 4, frame.vertices(VENT_FIRE));
        // up to 26 flame puffs and the two core quads; faded puffs are skipped
        assertTrue(frame.vertices(VfxDraw.GLOW) > 20 * 4 && frame.vertices(VfxDraw.GLOW) <= (26 + 2) * 4);
        // No phase-two layer before the flag is set.
        assertEquals(0, frame.vertices(PHASE2));

        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Phase2", true);
        world.lastBoss.m_7378_(tag);
        // One tick for the Phase2 flag set above to reach the client copy before drawing.
        world.tickBoth(1);
        assertTrue(mc.renderFrame(0.5f).vertices(PHASE2) > 0);
    }

    @Test
    void sweepLeavesATrailWhoseSamplesFadeAfterFiveTicks() {
        TestWorld world = TestWorld.startingWith(CindermawAttack.SWEEP, 3.0);
        Minecraft mc = world.client();
        int trail = 0;
        for (int age = 1; age <= 10; age++) {
            world.tickBoth(1);
            // Only the last frame's GLOW count is kept, the one at age 10.
            trail = mc.renderFrame(0).vertices(VfxDraw.GLOW);
        }
        CindermawEntity copy = clientCopy(mc, world.lastBoss);
        assertEquals(2, copy.clientTrail.size());
        // At age 10 the trail holds two samples and the frame draws 16 GLOW vertices.
        assertEquals(16, trail);
        // Ten more ticks, well past the five-tick fade, with a frame each tick; by then the trail
        // must be empty.
        for (int age = 11; age <= 20; age++) {
            world.tickBoth(1);
            mc.renderFrame(0);
        }
        assertTrue(copy.clientTrail.isEmpty());
    }
}
