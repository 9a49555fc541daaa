/*
 * One particle class whose Style, fixed by the Provider that creates it, decides which constants
 * and random ranges the constructor writes into inherited fields. It also decides how alpha,
 * colour and size follow progress on each tick. Progress is the ratio of two inherited counters,
 * and its divisor is the value each style sets first in the constructor. FLASH reads its size from
 * the x velocity argument and holds all velocities at zero. The light override then separates
 * smoke and chunk from the other three styles.
 */
package org.hp.cindermaw.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * Generic single-class particle covering all of the cinder-flavoured effects.
 */
public final class CinderParticle extends TextureSheetParticle {

    /**
     * The switches treat FLASH as the default branch, so a new constant would behave like FLASH
     * unless it gets its own case.
     */
    public enum Style { EMBER, SMOKE, FLAME, CHUNK, FLASH }

    private final Style style;
    private final SpriteSet sprites;
    /**
     * The size chosen at creation. Tick code always scales this value, not the current size, so
     * growth does not compound from tick to tick.
     */
    private final float baseSize;

    private CinderParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz,
                           SpriteSet sprites, Style style) {
        // Zero velocity goes to the superclass, and the given values are written afterwards, so
        // the velocities stand exactly as passed.
        super(level, x, y, z, 0, 0, 0);
        this.style = style;
        this.sprites = sprites;
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
        this.f_107219_ = false;

        switch (style) {
            case EMBER -> {
                this.f_107225_ = 14 + f_107223_.m_188503_(18);
                this.baseSize = 0.05f + f_107223_.m_188501_() * 0.06f;
                this.f_107226_ = -0.02f + f_107223_.m_188501_() * 0.06f;
                this.f_172258_ = 0.93f;
                this.m_108335_(sprites);
            }
            case SMOKE -> {
                this.f_107225_ = 28 + f_107223_.m_188503_(24);
                this.baseSize = 0.35f + f_107223_.m_188501_() * 0.35f;
                this.f_107226_ = -0.012f;
                this.f_172258_ = 0.9f;
                this.m_108339_(sprites);
            }
            case FLAME -> {
                this.f_107225_ = 9 + f_107223_.m_188503_(8);
                this.baseSize = 0.28f + f_107223_.m_188501_() * 0.3f;
                this.f_107226_ = -0.01f;
                this.f_172258_ = 0.9f;
                this.m_108339_(sprites);
            }
            case CHUNK -> {
                this.f_107225_ = 30 + f_107223_.m_188503_(25);
                this.baseSize = 0.08f + f_107223_.m_188501_() * 0.09f;
                // CHUNK is the only style that sets 1.0 here, and the only one that turns
                // f_107219_ back to true after the constructor cleared it for every style.
                this.f_107226_ = 1.0f;
                this.f_172258_ = 0.98f;
                this.f_107219_ = true;
                this.m_108335_(sprites);
            }
            default -> {
                // Flash: the x velocity argument carries the size, the particle itself stays in place
                this.f_107225_ = 5 + f_107223_.m_188503_(3);
                // vx is used as the size with 0.5 as the floor. For example, vx 1.2 gives 1.2,
                // while vx 0 or any negative value gives 0.5.
                this.baseSize = (float) Math.max(0.5, vx);
                this.f_107215_ = 0.0;
                this.f_107216_ = 0.0;
                this.f_107217_ = 0.0;
                this.f_107226_ = 0.0f;
                this.f_172258_ = 1.0f;
                this.m_108339_(sprites);
            }
        }
        // The inherited size starts at baseSize, so the first tick's scaling begins from the same
        // value.
        this.f_107663_ = this.baseSize;

        if (style == Style.SMOKE) {
            // Only smoke is tinted. The grey level lies between 0.16 and 0.24, and the other two
            // components are slightly lower: grey 0.2 gives 0.2, 0.184 and 0.18. Alpha starts at
            // 0.8, which matches the smoke tick formula at progress 0.
            float grey = 0.16f + f_107223_.m_188501_() * 0.08f;
            this.m_107253_(grey, grey * 0.92f, grey * 0.9f);
            this.f_107230_ = 0.8f;
        }
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // If the inherited f_107220_ flag is set after the parent tick, no style update runs.
        if (f_107220_) {
            return;
        }
        // Progress runs from 0 toward 1 over the life chosen in the constructor. For example, a
        // counter of 7 against 14 gives 0.5.
        float progress = (float) f_107224_ / f_107225_;
        switch (style) {
            case EMBER -> {
                f_107215_ += (f_107223_.m_188501_() - 0.5f) * 0.012f;
                f_107217_ += (f_107223_.m_188501_() - 0.5f) * 0.012f;
                // Ember keeps its first colour component at 1 and blends the other two with
                // progress. Alpha stays at 1 until progress reaches 2/3 and then fades, so
                // progress 0.8 gives 0.6. Size shrinks to half by the end.
                m_107253_(1.0f, Mth.m_14179_(progress, 0.95f, 0.25f), Mth.m_14179_(progress, 0.6f, 0.05f));
                f_107230_ = Math.min(1.0f, (1.0f - progress) * 3.0f);
                f_107663_ = baseSize * (1.0f - progress * 0.5f);
            }
            case SMOKE -> {
                m_108339_(sprites);
                // Smoke fades linearly from 0.8 and grows toward 2.6 times baseSize. At progress
                // 0.5 it has alpha 0.4 and 1.8 times the size.
                f_107230_ = 0.8f * (1.0f - progress);
                f_107663_ = baseSize * (1.0f + progress * 1.6f);
            }
            case FLAME -> {
                m_108339_(sprites);
                // Flame alpha stays at 1 until progress 0.6, then falls to 0. The size term starts
                // at baseSize and takes progress times 3.1415927 as its argument.
                f_107230_ = Math.min(1.0f, (1.0f - progress) * 2.5f);
                f_107663_ = baseSize * (1.0f + Mth.m_14031_(progress * 3.1415927f) * 0.6f);
            }
            case CHUNK -> {
                // Chunks keep their constructor size and colour. Only alpha changes, holding at 1
                // until progress 0.75.
                f_107230_ = Math.min(1.0f, (1.0f - progress) * 4.0f);
            }
            default -> {
                m_108339_(sprites);
                // Flash fades linearly to 0 while growing to 1.4 times its size.
                f_107230_ = 1.0f - progress;
                f_107663_ = baseSize * (1.0f + progress * 0.4f);
            }
        }
    }

    @Override
    protected int m_6355_(float partialTick) {
        // Smoke and chunk keep the inherited light value. Every other style returns the fixed
        // constant, whatever partialTick is.
        if (style == Style.SMOKE || style == Style.CHUNK) {
            return super.m_6355_(partialTick);
        }
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Holds one sprite set and one Style and gives both to every particle it creates. Spawn
     * velocities pass straight through, so for FLASH the vx value becomes the size.
     */
    public static final class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;
        private final Style style;

        public Provider(SpriteSet sprites, Style style) {
            this.sprites = sprites;
            this.style = style;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double vx, double vy, double vz) {
            return new CinderParticle(level, x, y, z, vx, vy, vz, sprites, style);
        }
    }

}
