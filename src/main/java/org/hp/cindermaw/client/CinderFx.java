/*
 * Runs client-side camera shake and particle effects for the boss, its magma ground effects and
 * lava bombs. shake() raises one shared static intensity, onClientTick decays it once per tick,
 * and onCamera turns it into pitch, yaw and roll offsets. bossTick and effectTick are called with
 * an entity, replay game ticks missed since their last call, and hand each age to bossTickAt or
 * effectTickAt, which switch on the attack or effect kind and fire particles at exact ages. Each
 * entity's clientFxAge records the last age handled. bombTick draws a trail while the bomb flies
 * and, guarded by clientImpactDone, one impact burst. All particles go through spawn, which does
 * nothing when no client level is loaded.
 */
package org.hp.cindermaw.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.cindermaw.ModParticles;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;
import org.hp.cindermaw.entity.LavaBomb;
import org.hp.cindermaw.entity.MagmaEffect;

/**
 * Client-side particle and camera shake effects for the boss, its magma
 * effects and lava bombs. Timing is derived from the synced attack age and
 * effect age, so the particles follow the attack timeline.
 */
@Mod.EventBusSubscriber(modid = "cindermaw", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CinderFx {

    /**
     * Current shake intensity shared by every source. shake() caps it at 2.5, and zero means no
     * camera offset. Overlapping sources keep the strongest value instead of adding up.
     */
    private static float shake;
    /**
     * Phase for the shake sines. It only advances while shake is above zero and is never reset, so
     * a new shake picks up where the previous one stopped.
     */
    private static float shakeTime;

    /**
     * The class only has static members, so this private constructor keeps it from being created.
     */
    private CinderFx() {
    }

    /** Adds camera shake, scaled by distance from the epicentre. */
    public static void shake(Vec3 at, float amount, float maxDist) {
        // Without a local player there is no camera to shake, so the call is dropped.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        double dist = player.m_20182_().m_82554_(at);
        // Past maxDist the falloff below would turn negative, so farther events are ignored here.
        if (dist > maxDist) {
            return;
        }
        // Linear falloff with distance. For example, amount 0.6 felt 7 blocks away with maxDist 14
        // gives 0.6 * (1 - 0.5) = 0.3.
        float k = amount * (float) (1.0 - dist / maxDist);
        // Takes the larger of the current and the new value, so simultaneous hits do not stack.
        // For example, a running 0.5 stays 0.5 when a 0.3 arrives, and two 2.0 hits still stay
        // under the 2.5 cap.
        shake = Math.min(2.5F, Math.max(shake, k));
    }

    /**
     * Decays the shake once per client tick. Only the END phase is used, so the decay is not
     * applied twice per tick.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (shake > 0.0F) {
            // Exponential decay by 0.82 per tick. A 1.2 shake needs about 21 ticks before it drops
            // under 0.02, since 1.2 * 0.82^21 is roughly 0.018.
            shake *= 0.82F;
            shakeTime += 1.0F;
            // Small leftovers are snapped to zero so onCamera stops adding offsets and shakeTime
            // stops advancing.
            if (shake < 0.02F) {
                shake = 0.0F;
            }
        }
    }

    /**
     * Adds the shake to the camera angles every rendered frame, not only every tick.
     */
    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (shake <= 0.0F) {
            return;
        }
        // Adding the partial tick makes the phase move smoothly between ticks at frame rate.
        float t = (float) (shakeTime + event.getPartialTick()) * 2.3F;
        // Each axis uses its own frequency and phase offset so the three axes do not move in step.
        // At shake 1.0, pitch swings up to ±1.6, yaw ±1.2 and roll ±1.4.
        event.setPitch(event.getPitch() + Mth.m_14031_(t * 1.7F) * shake * 1.6F);
        event.setYaw(event.getYaw() + Mth.m_14031_(t * 1.3F + 1.1F) * shake * 1.2F);
        event.setRoll(event.getRoll() + Mth.m_14031_(t * 2.1F + 2.3F) * shake * 1.4F);
    }

    // ===================== generic spawn helpers =====================

    private static void spawn(SimpleParticleType type, Vec3 p, double dx, double dy, double dz) {
        // There is no client level outside a world, so spawning is skipped silently instead of
        // failing.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            // dx, dy and dz are passed on to the level unchanged. Most callers pass a velocity,
            // and the HEAT_FLASH calls put a single number in the first slot.
            level.m_7106_(type, p.f_82479_, p.f_82480_, p.f_82481_, dx, dy, dz);
        }
    }

    /**
     * Maps a random draw onto a symmetric offset around zero. For example, a draw of 0.75 with
     * radius 0.4 gives (0.25) * 2 * 0.4 = 0.2.
     */
    private static double spread(RandomSource random, double radius) {
        return (random.m_188500_() - 0.5) * 2.0 * radius;
    }

    /**
     * Throws n particles out from one point in random directions, each with its own speed and an
     * extra upward push.
     */
    private static void burst(SimpleParticleType type, Vec3 at, int n, double speed, double up,
            RandomSource random) {
        for (int i = 0; i < n; i++) {
            // The direction is taken inside a cube and normalised below, so it is not evenly
            // spread over a sphere.
            Vec3 dir = new Vec3(spread(random, 1.0), spread(random, 1.0), spread(random, 1.0));
            // A near-zero vector cannot be normalised into a usable direction, so it falls back to
            // straight up.
            if (dir.m_82556_() < 1.0E-4) {
                dir = new Vec3(0.0, 1.0, 0.0);
            }
            // Each particle gets 0.4 to 1.0 of the given speed. For example, speed 0.6 with a draw
            // of 0.5 gives 0.6 * 0.7 = 0.42. The up value is added after normalising, so the whole
            // burst leans upward.
            dir = dir.m_82541_().m_82490_(speed * (0.4 + random.m_188500_() * 0.6));
            spawn(type, at, dir.f_82479_, dir.f_82480_ + up, dir.f_82481_);
        }
    }

    /** Magma chunks thrown outward and up. */
    private static void debris(Vec3 at, int n, double speed, RandomSource random) {
        for (int i = 0; i < n; i++) {
            // A random horizontal heading sets the outward direction. The vertical speed is drawn
            // separately between 0.35 and 0.8, so every chunk starts out rising.
            double a = random.m_188500_() * Math.PI * 2.0;
            double s = speed * (0.4 + random.m_188500_() * 0.6);
            spawn(ModParticles.MAGMA_CHUNK.get(),
                    at.m_82520_(spread(random, 0.4), 0.1, spread(random, 0.4)),
                    Math.cos(a) * s, 0.35 + random.m_188500_() * 0.45, Math.sin(a) * s);
        }
    }

    /** Flame fountain shot straight up. */
    private static void fountain(Vec3 at, int n, double power, RandomSource random) {
        // Flames drift only slightly sideways and rise at 0.6 to 1.1 times power.
        for (int i = 0; i < n; i++) {
            spawn(ModParticles.BLAZE_FLAME.get(),
                    at.m_82520_(spread(random, 0.35), 0.1, spread(random, 0.35)),
                    spread(random, 0.06), power * (0.6 + random.m_188500_() * 0.5), spread(random, 0.06));
        }
        // The n/2 + 1 embers rise faster, at 0.8 to 1.6 times power. There is always at least one
        // ember, even when n is 0, and n = 7 gives 4.
        for (int i = 0; i < n / 2 + 1; i++) {
            spawn(ModParticles.EMBER.get(),
                    at.m_82520_(spread(random, 0.3), 0.2, spread(random, 0.3)),
                    spread(random, 0.15), power * (0.8 + random.m_188500_() * 0.8), spread(random, 0.15));
        }
    }

    /**
     * Uses the client bone position when it is set and the fixed fallback otherwise. index must
     * lie inside the clientBones array.
     */
    private static Vec3 bone(CindermawEntity boss, int index, Vec3 fallback) {
        Vec3 bone = boss.clientBones[index];
        return bone != null ? bone : fallback;
    }

    // ===================== boss =====================

    /**
     * Boss FX for a client tick. Game ticks missed since the last call are
     * replayed, up to the last two, so moments tied to a single attack age are
     * not skipped.
     */
    public static void bossTick(CindermawEntity boss) {
        // The current world tick, read as an int, marks which game tick this call belongs to.
        int current = (int) boss.m_9236_().m_46467_();
        int from = current;
        // Integer.MIN_VALUE means no call has run yet, so only the current tick is drawn. For
        // example, with current 100 and clientFxAge 96, from = max(97, 98) = 98, so ticks 98, 99
        // and 100 run with attack ages A-2, A-1 and A. A second call within tick 100 gets from =
        // 101, so the loop does nothing and no effect is drawn twice.
        if (boss.clientFxAge != Integer.MIN_VALUE) {
            // replay at most the two ticks before the current one
            from = Math.max(boss.clientFxAge + 1, current - 2);
        }
        // the attack age for each replayed tick is counted back from the current one
        for (int t = from; t <= current; t++) {
            bossTickAt(boss, (int) boss.attackAge(0f) - (current - t));
        }
        // Remembers the last tick handled, and the next call starts after it.
        boss.clientFxAge = current;
    }

    /**
     * Boss FX for one moment. Body points come from {@code clientBones} when
     * available, otherwise from fixed offsets on the boss.
     */
    private static void bossTickAt(CindermawEntity boss, int age) {
        // Uses the boss's own random source for every random draw in this moment.
        RandomSource random = boss.m_217043_();

        // A dying boss only plays the death sequence. Vents, the aura and the attack effects are
        // all skipped.
        if (boss.m_21224_()) {
            deathTick(boss, random);
            return;
        }

        // ambient vent heat: stronger once enraged
        int idleRate = boss.isPhase2() ? 2 : 1;
        // The three vents sit on consecutive bone indices starting at BONE_VENT, and each one
        // falls back to ventTop(v).
        for (int v = 0; v < 3; v++) {
            Vec3 vent = bone(boss, CindermawEntity.BONE_VENT + v, boss.ventTop(v));
            for (int i = 0; i < idleRate; i++) {
                // Each roll has a 60% chance of an ember. Phase 2 makes two rolls per vent per
                // moment instead of one.
                if (random.m_188501_() < 0.6f) {
                    spawn(ModParticles.EMBER.get(),
                            vent.m_82520_(spread(random, 0.3), 0.3, spread(random, 0.3)),
                            spread(random, 0.04), 0.08 + random.m_188500_() * 0.1, spread(random, 0.04));
                }
            }
            // The smoke chance per vent is 12%, doubled to 24% in phase 2.
            if (random.m_188501_() < 0.12f * idleRate) {
                spawn(ModParticles.CINDER_SMOKE.get(),
                        vent.m_82520_(0, 0.6, 0), spread(random, 0.02), 0.05, spread(random, 0.02));
            }
        }
        if (boss.isPhase2() && random.m_188501_() < 0.5f) {
            // enraged heat aura
            Vec3 around = boss.m_20182_().m_82520_(spread(random, 1.3), 0.6 + random.m_188500_() * 1.8,
                    spread(random, 1.3));
            spawn(ModParticles.EMBER.get(), around, spread(random, 0.03), 0.06, spread(random, 0.03));
        }

        CindermawAttack attack = boss.getAttack();
        // With no attack running, only the ambient heat above is drawn.
        if (attack == CindermawAttack.NONE) {
            return;
        }
        // The fallback points are offsets on the boss. The two hands mirror each other on the
        // first axis.
        Vec3 furnace = bone(boss, CindermawEntity.BONE_FURNACE, boss.local(0, 1.36, 0.71));
        Vec3 handR = bone(boss, CindermawEntity.BONE_HAND_RIGHT, boss.local(-1.2, 0.30, 1.0));
        Vec3 handL = bone(boss, CindermawEntity.BONE_HAND_LEFT, boss.local(1.2, 0.30, 1.0));

        switch (attack) {
            case SLAM -> {
                // embers converge onto the fists
                if (age >= 4 && age < 16) {
                    // From age 4 to 15, every moment draws one ember and one flame at each fist.
                    for (Vec3 fist : new Vec3[] { handR, handL }) {
                        // The ember starts up to 1.2 blocks away on each axis and moves 0.18 of
                        // the gap toward the fist per tick. For example, a start 1 block away
                        // moves 0.18 per tick.
                        Vec3 from = fist.m_82520_(spread(random, 1.2), spread(random, 1.2), spread(random, 1.2));
                        Vec3 inward = fist.m_82546_(from).m_82490_(0.18);
                        spawn(ModParticles.EMBER.get(), from, inward.f_82479_, inward.f_82480_, inward.f_82481_);
                        spawn(ModParticles.BLAZE_FLAME.get(), fist, spread(random, 0.03), 0.04,
                                spread(random, 0.03));
                    }
                }
            }
            case SWEEP -> {
                // flames and embers flung from the sweeping arm
                Vec3 swingHand = null;
                double side = 0;
                // There are two swing windows: the right hand from age 9 to 14 and the left hand
                // from 22 to 27. side flips the sideways fling between them.
                if (age >= 9 && age < 15) {
                    swingHand = handR;
                    side = 1;
                } else if (age >= 22 && age < 28) {
                    swingHand = handL;
                    side = -1;
                }
                if (swingHand != null) {
                    // The fling direction is 0.35 sideways toward the swing side plus 0.15
                    // forward.
                    Vec3 fling = boss.right().m_82490_(side * 0.35).m_82549_(boss.forward().m_82490_(0.15));
                    for (int i = 0; i < 4; i++) {
                        // Flames take half the horizontal fling with only a slight rise. Embers
                        // take the full fling and rise 0.12 to 0.27.
                        spawn(ModParticles.BLAZE_FLAME.get(),
                                swingHand.m_82520_(spread(random, 0.4), spread(random, 0.4), spread(random, 0.4)),
                                fling.f_82479_ * 0.5, 0.03, fling.f_82481_ * 0.5);
                        spawn(ModParticles.EMBER.get(), swingHand,
                                fling.f_82479_ + spread(random, 0.15), 0.12 + random.m_188500_() * 0.15, fling.f_82481_ + spread(random, 0.15));
                    }
                }
                // impact of each swing: flash, debris and a smoke ring
                if (age == 11 || age == 24) {
                    // Age 11 falls inside the right swing and age 24 inside the left, so each
                    // swing lands once at its hand.
                    Vec3 impact = age == 11 ? handR : handL;
                    spawn(ModParticles.HEAT_FLASH.get(), impact, 2.6, 0, 0);
                    debris(impact, 8, 0.30, random);
                    for (int i = 0; i < 6; i++) {
                        // The smoke ring is placed at the boss's base height plus 0.2, under the
                        // hand rather than at hand height.
                        spawn(ModParticles.CINDER_SMOKE.get(),
                                new Vec3(impact.f_82479_, boss.m_20186_() + 0.2, impact.f_82481_)
                                        .m_82520_(spread(random, 0.8), 0.0, spread(random, 0.8)),
                                spread(random, 0.08), 0.03, spread(random, 0.08));
                    }
                    shake(boss.m_20182_(), 0.75f, 12f);
                }
            }
            case BREATH -> breathTick(boss, furnace, age, random);
            case BARRAGE -> {
                // the vents erupt at ages 12, 24 and 36 and flicker in between until age 40
                if (age == 12 || age == 24 || age == 36) {
                    // Each eruption hits all three vents at once, with a flash, a 12-particle
                    // fountain and five smoke puffs per vent.
                    for (int v = 0; v < 3; v++) {
                        Vec3 vent = bone(boss, CindermawEntity.BONE_VENT + v, boss.ventTop(v));
                        spawn(ModParticles.HEAT_FLASH.get(), vent.m_82520_(0, 0.4, 0), 2.2, 0, 0);
                        fountain(vent.m_82520_(0, 0.2, 0), 12, 0.75, random);
                        for (int i = 0; i < 5; i++) {
                            spawn(ModParticles.CINDER_SMOKE.get(), vent.m_82520_(0, 0.8, 0),
                                    spread(random, 0.08), 0.18 + random.m_188500_() * 0.12, spread(random, 0.08));
                        }
                    }
                    shake(boss.m_20182_(), 0.45f, 14f);
                } else if (age < 40) {
                    // Every other age below 40, including ages before 12, draws one rising flame
                    // per vent.
                    for (int v = 0; v < 3; v++) {
                        Vec3 vent = bone(boss, CindermawEntity.BONE_VENT + v, boss.ventTop(v));
                        spawn(ModParticles.BLAZE_FLAME.get(), vent.m_82520_(0, 0.2, 0), spread(random, 0.03),
                                0.18, spread(random, 0.03));
                    }
                }
            }
            case LEAP -> {
                // The smoke and blast are centred on the boss's position, not on a bone.
                Vec3 underBoss = boss.m_20182_();
                // smoke at the feet during the charge
                if (age < 12 && random.m_188501_() < 0.6f) {
                    spawn(ModParticles.CINDER_SMOKE.get(),
                            underBoss.m_82520_(spread(random, 1.6), 0.2, spread(random, 1.6)), 0, 0.02, 0);
                }
                // the blast at age 12: smoke ring, debris and shake
                if (age == 12) {
                    for (int i = 0; i < 18; i++) {
                        // Eighteen evenly spaced angles, 20 degrees apart, place smoke on a ring
                        // of radius 1.4 that pushes outward at 0.25.
                        double a = i * Math.PI * 2.0 / 18.0;
                        spawn(ModParticles.CINDER_SMOKE.get(),
                                underBoss.m_82520_(Math.cos(a) * 1.4, 0.2, Math.sin(a) * 1.4),
                                Math.cos(a) * 0.25, 0.03, Math.sin(a) * 0.25);
                    }
                    debris(underBoss, 10, 0.3, random);
                    shake(underBoss, 0.6f, 14f);
                }
                // after the blast: flames drifting down around the body
                if (age > 12) {
                    // The flames start around a point 1.6 above the boss's position and sink at
                    // 0.05 per tick.
                    Vec3 body = boss.m_20182_().m_82520_(0, 1.6, 0);
                    for (int i = 0; i < 4; i++) {
                        spawn(ModParticles.BLAZE_FLAME.get(),
                                body.m_82520_(spread(random, 1.2), spread(random, 1.0), spread(random, 1.2)),
                                0, -0.05, 0);
                    }
                    spawn(ModParticles.CINDER_SMOKE.get(), body, 0, 0, 0);
                }
            }
            case NOVA -> {
                // charge inward at the furnace, flare
                if (age < 22) {
                    for (int i = 0; i < 4; i++) {
                        // Embers start in a box reaching 3.5 blocks out horizontally and 2
                        // vertically. Each moves 0.12 of its gap to the furnace per tick.
                        Vec3 from = furnace.m_82520_(spread(random, 3.5), spread(random, 2.0), spread(random, 3.5));
                        Vec3 inward = furnace.m_82546_(from).m_82490_(0.12);
                        spawn(ModParticles.EMBER.get(), from, inward.f_82479_, inward.f_82480_, inward.f_82481_);
                    }
                }
                // The flare fires once, at the first age after the charge stops at 21.
                if (age == 22) {
                    spawn(ModParticles.HEAT_FLASH.get(), furnace, 4.0, 0, 0);
                    burst(ModParticles.EMBER.get(), furnace, 40, 0.6, 0.1, random);
                }
            }
            case ROAR -> {
                // the furnace charges: tremor plus vent flame
                if (age < 26) {
                    // The tremor is requested every charge tick at 0.25. Because shake() keeps the
                    // maximum, this gives a steady low shake up to 18 blocks away instead of a
                    // growing one.
                    shake(boss.m_20182_(), 0.25f, 18f);
                    for (int v = 0; v < 3; v++) {
                        Vec3 vent = bone(boss, CindermawEntity.BONE_VENT + v, boss.ventTop(v));
                        fountain(vent, 2, 0.5, random);
                    }
                }
                // The roar's climax shakes at 1.2 out to 22 blocks and throws 100 particles from
                // the furnace.
                if (age == 26) {
                    spawn(ModParticles.HEAT_FLASH.get(), furnace, 5.0, 0, 0);
                    burst(ModParticles.EMBER.get(), furnace, 70, 0.9, 0.15, random);
                    burst(ModParticles.BLAZE_FLAME.get(), furnace, 30, 0.5, 0.05, random);
                    shake(boss.m_20182_(), 1.2f, 22f);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Breath attack: embers pulled into the furnace during the windup, then a
     * flame cone from age 14 to 50.
     */
    private static void breathTick(CindermawEntity boss, Vec3 furnace, int age, RandomSource random) {
        // windup: embers pulled in toward the furnace
        if (age >= 4 && age < 14) {
            // Three embers per tick start 1.5 blocks in front of the furnace plus jitter and are
            // pulled back toward it at 0.2 of the gap.
            for (int i = 0; i < 3; i++) {
                Vec3 from = furnace.m_82520_(spread(random, 1.8), spread(random, 1.5), spread(random, 1.8))
                        .m_82549_(boss.forward().m_82490_(1.5));
                Vec3 inward = furnace.m_82546_(from).m_82490_(0.2);
                spawn(ModParticles.EMBER.get(), from, inward.f_82479_, inward.f_82480_, inward.f_82481_);
            }
        }
        // firing: a flame cone pitched slightly downward
        if (age >= 14 && age <= 50) {
            // A pitch of -7 degrees tilts the cone down. If forward() is a horizontal unit vector,
            // dir stays unit length, with vertical part sin(-7°) ≈ -0.12 and horizontal scale
            // cos(-7°) ≈ 0.99.
            double pitch = Math.toRadians(-7);
            Vec3 f = boss.forward();
            Vec3 dir = new Vec3(f.f_82479_ * Math.cos(pitch), Math.sin(pitch), f.f_82481_ * Math.cos(pitch));
            Vec3 mouth = furnace.m_82549_(dir.m_82490_(0.5)); // flames start half a block ahead of the furnace
            for (int i = 0; i < 7; i++) { // the cone: dense flame body with ragged edges
                double speed = 0.55 + random.m_188500_() * 0.35;
                // Flame speed along the cone runs from 0.55 to 0.9. The sideways and vertical
                // jitter gives the cone its width.
                Vec3 v = dir.m_82490_(speed).m_82520_(spread(random, 0.12), spread(random, 0.08), spread(random, 0.12));
                spawn(ModParticles.BLAZE_FLAME.get(), mouth, v.f_82479_, v.f_82480_, v.f_82481_);
            }
            for (int i = 0; i < 4; i++) { // faster embers flying ahead
                Vec3 v = dir.m_82490_(0.7 + random.m_188500_() * 0.5)
                        .m_82520_(spread(random, 0.2), spread(random, 0.15), spread(random, 0.2));
                spawn(ModParticles.EMBER.get(), mouth, v.f_82479_, v.f_82480_, v.f_82481_);
            }
            if (random.m_188501_() < 0.5f) { // far tip dissolving into smoke
                // Smoke appears 5 to 8 blocks past the mouth along the cone, on about half the
                // ticks.
                Vec3 far = mouth.m_82549_(dir.m_82490_(5.0 + random.m_188500_() * 3.0));
                spawn(ModParticles.CINDER_SMOKE.get(), far, dir.f_82479_ * 0.1, 0.06, dir.f_82481_ * 0.1);
            }
            // Within ages 14 to 50 this pulses at 16, 20 and so on up to 48, which is nine light
            // shakes.
            if (age % 4 == 0) {
                shake(boss.m_20182_(), 0.15f, 12f);
            }
        }
    }

    // ===================== death cinematic =====================

    private static void deathTick(CindermawEntity boss, RandomSource random) {
        // The death timeline follows the boss's f_20919_ value. The set moments below fire when it
        // equals 20, 38 or 58.
        int t = boss.f_20919_;
        Vec3 body = boss.m_20182_().m_82520_(0, 1.4, 0);
        // The furnace fallback here sits at 1.0 high, lower than the 1.36 used while alive.
        Vec3 furnace = bone(boss, CindermawEntity.BONE_FURNACE, boss.local(0, 1.0, 0.71));

        // smoke and embers around the body
        for (int i = 0; i < 2; i++) {
            spawn(ModParticles.CINDER_SMOKE.get(),
                    body.m_82520_(spread(random, 1.4), spread(random, 1.0), spread(random, 1.4)),
                    0, 0.04, 0);
            spawn(ModParticles.EMBER.get(),
                    body.m_82520_(spread(random, 1.4), spread(random, 1.0), spread(random, 1.4)),
                    spread(random, 0.05), 0.10, spread(random, 0.05));
        }
        // Two heavy moments throw 16 debris chunks each and shake out to 16 blocks.
        if (t == 20 || t == 38) {
            debris(boss.m_20182_().m_82520_(0, 0.5, 0), 16, 0.35, random);
            shake(boss.m_20182_(), 0.6f, 16f);
        }
        // The final blow-out combines the largest flash, about 160 burst particles, 30 debris
        // chunks and the strongest shake in the class, 1.4 out to 24 blocks.
        if (t == 58) {
            spawn(ModParticles.HEAT_FLASH.get(), furnace, 6.0, 0, 0);
            burst(ModParticles.EMBER.get(), furnace, 90, 1.0, 0.2, random);
            burst(ModParticles.BLAZE_FLAME.get(), furnace, 40, 0.6, 0.1, random);
            burst(ModParticles.CINDER_SMOKE.get(), body, 30, 0.3, 0.05, random);
            debris(boss.m_20182_().m_82520_(0, 0.6, 0), 30, 0.5, random);
            shake(boss.m_20182_(), 1.4f, 24f);
        }
    }

    // ===================== magma effects =====================

    /**
     * Magma effect FX for a client tick. Ages missed since the last call are
     * replayed, at most the three before the current one.
     */
    public static void effectTick(MagmaEffect effect) {
        // The effect's age at partial tick 0 gives the current moment.
        int current = (int) effect.age(0f);
        // On the first call, up to three earlier ages are replayed, never below 0. For example, an
        // effect first seen at age 2 replays ages 0, 1 and 2, so its age-0 moments still fire.
        int from = Math.max(0, current - 3);
        if (effect.clientFxAge != Integer.MIN_VALUE) {
            // Later calls resume right after the last age handled, but still go back at most three
            // ages before the current one.
            from = Math.max(effect.clientFxAge + 1, current - 3);
        }
        for (int age = from; age <= current; age++) {
            effectTickAt(effect, age);
        }
        effect.clientFxAge = current;
    }

    private static void effectTickAt(MagmaEffect effect, int age) {
        // Magma effects draw from the level's random source, not the entity's own.
        RandomSource random = effect.m_9236_().f_46441_;
        Vec3 o = effect.m_20182_();
        // Per-kind parameters such as R, Style, Lines, Segments, Delay and Count are read from
        // this tag.
        CompoundTag tag = effect.data();

        switch (effect.kind()) {
            case MagmaEffect.SHOCKWAVE -> {
                float r = tag.m_128457_("R");
                if (age == 0) {
                    spawn(ModParticles.HEAT_FLASH.get(), o.m_82520_(0, 0.4, 0), r * 0.7, 0, 0);
                    // The opening burst scales with R. For example, R = 5 gives 30 debris at speed
                    // 0.45, 50 embers at speed 0.6, and a shake of 1.05 reaching 26 blocks.
                    debris(o, (int) (r * 6f), r * 0.09, random);
                    burst(ModParticles.EMBER.get(), o.m_82520_(0, 0.3, 0), (int) (r * 10f), r * 0.12, 0.25, random);
                    shake(o, 0.35f + r * 0.14f, r * 4f + 6f);
                }
                // expanding ring of smoke over the first ten ticks
                if (age < 10) {
                    // The ring grows from r/9 at age 0 to the full r at age 8, and stays at r for
                    // age 9. The count n = rr * 3 + 2 grows with it, so R = 6 at age 8 gives 20
                    // puffs.
                    float eased = Math.min(1f, (age + 1) / 9f);
                    float rr = r * eased;
                    int n = (int) (rr * 3f) + 2;
                    for (int i = 0; i < n; i++) {
                        double a = random.m_188500_() * Math.PI * 2.0;
                        Vec3 ring = o.m_82520_(Math.cos(a) * rr, 0.15, Math.sin(a) * rr);
                        spawn(ModParticles.CINDER_SMOKE.get(), ring, Math.cos(a) * 0.08, 0.04, Math.sin(a) * 0.08);
                        // Style 1 adds a flame to each smoke puff on the ring.
                        if (tag.m_128451_("Style") == 1) {
                            spawn(ModParticles.BLAZE_FLAME.get(), ring, Math.cos(a) * 0.1, 0.05, Math.sin(a) * 0.1);
                        }
                    }
                }
            }
            case MagmaEffect.FISSURE -> {
                int lines = tag.m_128451_("Lines");
                int segments = tag.m_128451_("Segments");
                for (int line = 0; line < lines; line++) {
                    for (int seg = 0; seg < segments; seg++) {
                        // Offsets are looked up by the flattened index line * segments + seg. A
                        // NaN ends only the current line, and the remaining lines still run.
                        float up = effect.groundOffset(line * segments + seg);
                        if (Float.isNaN(up)) {
                            break;
                        }
                        Vec3 p = o.m_82549_(effect.fissurePoint(line, seg)).m_82520_(0, up, 0);
                        int eruptAge = MagmaEffect.fissureEruptAge(seg);
                        // Sparks travel along each line over ages 0 to 9. For example, with 5
                        // segments, segment 3 sparks at age (int)(3 * 10 / 5) = 6.
                        if (age == (int) (seg * 10f / segments)) { // spark running along the line
                            spawn(ModParticles.EMBER.get(), p.m_82520_(0, 0.1, 0), spread(random, 0.05), 0.12, spread(random, 0.05));
                        }
                        // Each segment erupts once at its own age and then burns with flames for
                        // the next seven ages.
                        if (age == eruptAge) {
                            fountain(p, 7, 0.55, random);
                            debris(p, 2, 0.12, random);
                            spawn(ModParticles.CINDER_SMOKE.get(), p.m_82520_(0, 0.6, 0), 0, 0.08, 0);
                        } else if (age > eruptAge && age < eruptAge + 8) {
                            spawn(ModParticles.BLAZE_FLAME.get(), p.m_82520_(spread(random, 0.3), 0.2, spread(random, 0.3)), 0, 0.22, 0);
                        }
                    }
                }
                // One shake for the whole fissure, timed to segment 0's eruption. It fires
                // regardless of how many lines are drawn.
                if (age == MagmaEffect.fissureEruptAge(0)) {
                    shake(o, 0.5f, 16f);
                }
            }
            case MagmaEffect.GEYSERS -> {
                int delay = tag.m_128451_("Delay");
                int count = tag.m_128451_("Count");
                for (int i = 0; i < count; i++) {
                    float up = effect.groundOffset(i);
                    if (Float.isNaN(up)) {
                        // Unlike the fissure, a NaN here skips only that one geyser and the loop
                        // moves on.
                        continue;
                    }
                    Vec3 p = o.m_82549_(effect.geyserPoint(i)).m_82520_(0, up, 0);
                    // Before the delay, each geyser spot flickers with embers on about half the
                    // ages to warn of the eruption.
                    if (age < delay && random.m_188501_() < 0.5f) { // telegraph
                        spawn(ModParticles.EMBER.get(), p.m_82520_(spread(random, 0.5), 0.1, spread(random, 0.5)), 0, 0.10, 0);
                    }
                    // At the delay, each geyser erupts with a big fountain. For the next 13 ages,
                    // delay + 1 through delay + 13, a smaller fountain keeps going.
                    if (age == delay) {
                        spawn(ModParticles.HEAT_FLASH.get(), p.m_82520_(0, 0.5, 0), 1.8, 0, 0);
                        fountain(p, 14, 0.90, random);
                        debris(p, 4, 0.15, random);
                    } else if (age > delay && age < delay + 14) {
                        fountain(p, 2, 0.75, random);
                    }
                }
                // One shake covers every geyser, since they all erupt at the same age.
                if (age == delay) {
                    shake(o, 0.7f, 18f);
                }
            }
            case MagmaEffect.POOL -> {
                float r = tag.m_128457_("R");
                // The early return covers the whole moment, so the pool is drawn without particles
                // for its last 15 ticks.
                if (age >= effect.life() - 15) {
                    return; // no particles in the last 15 ticks
                }
                double a = random.m_188500_() * Math.PI * 2.0;
                // Distance is drawn evenly out to 0.9 r, which packs more particles near the
                // centre than at the rim.
                double dist = random.m_188500_() * r * 0.9;
                Vec3 p = o.m_82520_(Math.cos(a) * dist, 0.1, Math.sin(a) * dist);
                if (random.m_188501_() < 0.5f) {
                    spawn(ModParticles.EMBER.get(), p, 0, 0.1 + random.m_188500_() * 0.1, 0);
                }
                if (random.m_188501_() < 0.25f) {
                    spawn(ModParticles.BLAZE_FLAME.get(), p, 0, 0.06, 0);
                }
                if (random.m_188501_() < 0.08f) {
                    spawn(ModParticles.CINDER_SMOKE.get(), p.m_82520_(0, 0.3, 0), 0, 0.03, 0);
                }
            }
            case MagmaEffect.NOVA -> {
                // Once the radius given for this age passes R, the ring is done and nothing more
                // is drawn.
                float r = effect.novaRadius(age);
                if (r > tag.m_128457_("R")) {
                    return;
                }
                // The opening shake fires only when the age-0 radius is still within R.
                if (age == 0) {
                    shake(o, 1.0f, 20f);
                }
                // the expanding flame ring
                int n = (int) (r * 2.2f) + 4;
                for (int i = 0; i < n; i++) {
                    double a = random.m_188500_() * Math.PI * 2.0;
                    Vec3 p = o.m_82520_(Math.cos(a) * r, 0.1, Math.sin(a) * r);
                    spawn(ModParticles.BLAZE_FLAME.get(), p, Math.cos(a) * 0.05, 0.12 + random.m_188500_() * 0.08, Math.sin(a) * 0.05);
                    if (random.m_188501_() < 0.4f) {
                        spawn(ModParticles.EMBER.get(), p, Math.cos(a) * 0.12, 0.2, Math.sin(a) * 0.12);
                    }
                }
            }
            default -> {
            }
        }
    }

    // ===================== projectiles =====================

    public static void bombTick(LavaBomb bomb) {
        // Bombs draw from the level's random source.
        RandomSource random = bomb.m_9236_().f_46441_;
        // While the bomb is in flight, one smoke, one flame and one ember are drawn each call to
        // form a trail.
        if (!bomb.impacted()) {
            // in flight: smoke, flame and ember trail
            Vec3 at = bomb.m_20182_();
            spawn(ModParticles.CINDER_SMOKE.get(), at, spread(random, 0.02), 0.02, spread(random, 0.02));
            spawn(ModParticles.BLAZE_FLAME.get(), at.m_82520_(spread(random, 0.15), spread(random, 0.15), spread(random, 0.15)),
                    0, 0, 0);
            spawn(ModParticles.EMBER.get(), at, spread(random, 0.08), spread(random, 0.08), spread(random, 0.08));
            return;
        }
        // The flag on the bomb is never cleared here, so the impact is drawn only once however
        // often bombTick runs after landing.
        if (bomb.clientImpactDone) {
            return;
        }
        bomb.clientImpactDone = true;
        // The burst is centred on landing() raised by 0.2, not on the bomb's current position.
        Vec3 at = bomb.landing().m_82520_(0, 0.2, 0);
        // impact, once: heat flash, magma debris, ember and flame bursts, smoke
        spawn(ModParticles.HEAT_FLASH.get(), at.m_82520_(0, 0.3, 0), 2.6, 0, 0);
        debris(at, 12, 0.22, random);
        burst(ModParticles.EMBER.get(), at, 24, 0.45, 0.25, random);
        burst(ModParticles.BLAZE_FLAME.get(), at, 12, 0.25, 0.12, random);
        for (int i = 0; i < 6; i++) {
            spawn(ModParticles.CINDER_SMOKE.get(), at.m_82520_(spread(random, 0.8), 0.3, spread(random, 0.8)),
                    spread(random, 0.05), 0.08, spread(random, 0.05));
        }
        shake(at, 0.4f, 12f);
    }
}
