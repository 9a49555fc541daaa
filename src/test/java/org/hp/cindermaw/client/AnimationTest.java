/*
 * Drives a seeded boss and the client together and reads which clip the client copy's "main" and
 * "flames" controllers play. The controllers are reached through GeckoLib's animatable instance
 * cache, keyed by the copy's id. The boss is followed as he walks, stands, turns his head, starts
 * an attack and enters phase two, and every read comes right after a renderFrame call.
 */
package org.hp.cindermaw.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import org.hp.cindermaw.TestWorld;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimationController;

/** J17: the animation controllers on the client copy. */
class AnimationTest {

    /**
     * Takes only the first stage of the current raw animation, so a clip queued behind it is not
     * seen.
     */
    private static String playing(AnimationController<?> controller) {
        return controller.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    @Test
    void walksOrIdlesPlaysTriggeredClipsTurnsTheHeadAndFlickersHotInPhaseTwo() {
        TestWorld world = new TestWorld();
        CindermawEntity boss = world.boss(1);
        Minecraft mc = world.client();
        // Three ticks after spawning he is expected to still be moving, so main plays walk.
        world.tickBoth(3);
        mc.renderFrame(0);
        CindermawEntity copy = CindermawRendererTest.clientCopy(mc, boss);
        var controllers = copy.getAnimatableInstanceCache().getManagerForId(copy.m_19879_()).getAnimationControllers();
        AnimationController<?> main = controllers.get("main"), flames = controllers.get("flames");
        assertEquals("animation.cindermaw.walk", playing(main));
        // 0.24 blocks a tick against 0.045 for 1x, clamped to 3x
        assertEquals(3.0, main.getAnimationSpeed());
        assertEquals("animation.cindermaw.flicker", playing(flames));

        // After 25 more ticks he has stopped, and main must fall back to idle.
        world.tickBoth(25);
        mc.renderFrame(0);
        assertEquals("animation.cindermaw.idle", playing(main));
        world.level.tick();
        // The angles are set between the server tick and the client tick; f_20885_ and f_20886_ at
        // f_20883_ + 30 with f_20884_ at f_20883_ give a 30 degree offset, which the head bone
        // must show as toRadians(30), about 0.5236.
        boss.f_20885_ = boss.f_20886_ = boss.f_20883_ + 30;
        boss.f_20884_ = boss.f_20883_;
        mc.tick();
        mc.renderFrame(0);
        assertEquals(Math.toRadians(30), CindermawRendererTest.head(mc, copy).getRotY(), 1e-4);

        int ticks = 0;
        // Stops at the first attack or after 60 ticks; if none starts, getAttack stays NONE and
        // the expected name is "animation.cindermaw." with NONE's empty anim.
        for (; boss.getAttack() == CindermawAttack.NONE && ticks < 60; ticks++) world.tickBoth(1);
        mc.renderFrame(0);
        assertEquals("animation.cindermaw." + boss.getAttack().anim, playing(main));

        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Phase2", true);
        // A tag holding only Phase2 true is read with m_7378_ to put him in phase two; the next
        // tick lets the client copy switch flames to flicker_hot.
        boss.m_7378_(tag);
        world.tickBoth(1);
        mc.renderFrame(0);
        assertEquals("animation.cindermaw.flicker_hot", playing(flames));
    }
}
