// Stand-in for Minecraft 1.20.1's Mth, written from the mod's calls; not the game's code.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact Math.sin and Math.cos here; the game's versions read a lookup table, so results differ
     * slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); } // sin

    public static float m_14089_(float a) { return (float) Math.cos(a); } // cos

    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); } // clamp

    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); } // clamp

    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); } // lerp

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); } // lerp

    public static int m_14143_(float v) { return (int) Math.floor(v); } // floor

    /**
     * Exact here; the game's atan2 is an approximation.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); } // atan2

    public static float m_14177_(float deg) { // wrapDegrees
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float m_14189_(float t, float from, float to) { return from + t * m_14177_(to - from); } // rotLerp

    public static float m_14148_(float from, float to, float step) { // approachDegrees
        float d = m_14177_(to - from);
        return from + m_14036_(d, -step, step);
    }
}
