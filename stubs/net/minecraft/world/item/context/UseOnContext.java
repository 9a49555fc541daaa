// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

public class UseOnContext {
    @Nullable private final Player player;
    private final Level level;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hit);
    }

    /**
     * The hand is dropped, so unlike Minecraft's context this one cannot say which hand was used.
     */
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
        this.player = player;
        this.level = level;
        this.stack = stack;
        this.hit = hit;
    }

    public Level m_43725_() { return level; } // getLevel

    @Nullable
    public Player m_43723_() { return player; } // getPlayer

    public ItemStack m_43722_() { return stack; } // getItemInHand

    public BlockPos m_8083_() { return hit.m_82425_(); } // getClickedPos

    public Direction m_43719_() { return hit.m_82434_(); } // getClickedFace
}
