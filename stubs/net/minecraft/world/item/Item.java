// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() { return this; }

    public int m_41462_() { return maxDamage; } // getMaxDamage

    public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; } // hurtEnemy

    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remaining) { } // releaseUsing

    public int m_8105_(ItemStack stack) { return 0; } // getUseDuration

    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; } // getUseAnimation

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { } // appendHoverText

    public static class Properties {
        int maxDamage;

        /**
         * The size is dropped here, while Minecraft keeps it and refuses it together with
         * durability.
         */
        public Properties m_41487_(int size) { return this; } // stacksTo

        public Properties m_41499_(int damage) { // defaultDurability
            if (maxDamage == 0) maxDamage = damage;
            return this;
        }

        /**
         * Rarity is ignored here, unlike Minecraft, which keeps it for the name colour.
         */
        public Properties m_41497_(Rarity rarity) { return this; } // rarity

        /**
         * Fire resistance is not recorded, unlike in Minecraft.
         */
        public Properties m_41486_() { return this; } // fireResistant
    }
}
