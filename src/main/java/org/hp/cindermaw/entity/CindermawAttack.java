package org.hp.cindermaw.entity;

/**
 * The boss's moves. {@link #id} is what CindermawEntity syncs (NONE is 0); {@link #anim} names the
 * triggerable clip of the "main" controller. Ranges are in blocks from his edge, times in ticks.
 * A weight of 0 means the move only starts from code, never from the weighted choice.
 */
public enum CindermawAttack {
    NONE(0, 0, 0, 0, 0, 0, false, ""),
    SLAM(1, 10, 60, 30, 0, 3.5, false, "slam"),
    SWEEP(2, 8, 80, 34, 0, 4, false, "sweep"),
    BREATH(3, 6, 140, 56, 1.5, 8, false, "breath"),
    BARRAGE(4, 5, 160, 44, 5, 24, false, "barrage"),
    LEAP(5, 4, 180, 60, 6, 16, false, "leap"),
    LAND(6, 0, 0, 16, 0, 0, false, "leap_land"),
    NOVA(7, 5, 200, 34, 0, 10, true, "nova"),
    ROAR(8, 0, 0, 40, 0, 0, false, "roar");

    public final int id;
    public final int weight;
    public final int cooldown;
    public final int duration;
    public final double minRange;
    public final double maxRange;
    public final boolean phase2Only;
    public final String anim;

    CindermawAttack(int id, int weight, int cooldown, int duration, double minRange, double maxRange,
                    boolean phase2Only, String anim) {
        this.id = id;
        this.weight = weight;
        this.cooldown = cooldown;
        this.duration = duration;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.phase2Only = phase2Only;
        this.anim = anim;
    }

    /** The move with this synced id; an unknown id gives NONE. */
    public static CindermawAttack byId(int id) {
        for (CindermawAttack a : values()) {
            if (a.id == id) return a;
        }
        return NONE;
    }
}
