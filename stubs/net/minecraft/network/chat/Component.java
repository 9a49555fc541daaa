// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A literal text or a translation key, with one formatting colour. */
public interface Component {
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); } // translatable

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); } // literal

    /** The literal text, or the translation key. */
    String getString();

    ChatFormatting getFormatting();
}
