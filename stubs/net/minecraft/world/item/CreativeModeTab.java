// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public interface Output {
        void m_246342_(ItemStack stack); // accept

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); } // accept
    }

    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output); // accept
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator generator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder b) {
        this.displayName = b.displayName;
        this.iconGenerator = b.iconGenerator;
        this.generator = b.generator;
    }

    /** Forge's entry point for mods. */
    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return displayName; } // getDisplayName

    /**
     * Minecraft calls the icon supplier once and keeps the stack, while this stub calls it on
     * every request.
     */
    public ItemStack m_40787_() { return iconGenerator.get(); } // getIconItem

    public List<ItemStack> m_261235_() { return displayItems; } // getDisplayItems

    public void m_269498_(ItemDisplayParameters params) { // buildContents
        displayItems.clear();
        // Minecraft's output rejects a stack already in the tab and one whose count is not 1; this
        // stub adds every stack as given.
        generator.m_257865_(params, displayItems::add);
    }

    public static class Builder {
        private Component displayName = Component.m_237115_("itemGroup.empty");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (params, output) -> { };

        public Builder m_257941_(Component title) { // title
            displayName = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) { // icon
            iconGenerator = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) { // displayItems
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }
}
