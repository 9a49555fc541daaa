// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting formatting;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) { // withStyle
        this.formatting = formatting;
        return this;
    }

    /**
     * A translatable component gives its key here; the game gives the translated text when the
     * language has one.
     */
    @Override
    public String getString() { return text; }

    @Override
    public ChatFormatting getFormatting() { return formatting; }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.text.equals(text) && c.translatable == translatable && c.formatting == formatting;
    }

    @Override
    public int hashCode() { return Objects.hash(text, translatable, formatting); }

    @Override
    public String toString() { return (translatable ? "translatable:" : "literal:") + text; }
}
