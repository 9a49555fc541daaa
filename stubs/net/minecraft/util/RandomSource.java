// Stand-in for Minecraft 1.20.1's RandomSource, written from the mod's calls; not the game's code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new Seeded(seed); } // create(seed)

    static RandomSource m_216327_() { return new Seeded(new Random().nextLong()); } // create()

    double m_188500_(); // nextDouble

    float m_188501_(); // nextFloat

    int m_188503_(int bound); // nextInt

    void m_188584_(long seed); // setSeed

    /** A java.util.Random behind the interface, so a seed repeats the same rolls. */
    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) { random = new Random(seed); }

        public double m_188500_() { return random.nextDouble(); }

        public float m_188501_() { return random.nextFloat(); }

        public int m_188503_(int bound) { return random.nextInt(bound); }

        public void m_188584_(long seed) { random.setSeed(seed); }
    }
}
