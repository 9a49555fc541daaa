// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    /**
     * Only the colours and overlay the mod uses; the game's enums have more values.
     */
    public enum BossBarColor { RED, YELLOW }

    public enum BossBarOverlay { NOTCHED_10 }

    private Component name;
    private float progress = 1.0F;
    private BossBarColor color;
    private final BossBarOverlay overlay;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component m_18861_() { return name; } // getName

    public void m_6456_(Component name) { this.name = name; } // setName

    public float m_142717_() { return progress; } // getProgress

    public void m_142711_(float progress) { this.progress = progress; } // setProgress

    public BossBarColor m_18862_() { return color; } // getColor

    public void m_6451_(BossBarColor color) { this.color = color; } // setColor

    public BossBarOverlay m_18863_() { return overlay; } // getOverlay
}
