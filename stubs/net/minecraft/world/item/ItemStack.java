// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY

    @Nullable private final Item item;
    private int count;
    private int damage;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = item == null ? 0 : count;
    }

    public boolean m_41619_() { return item == null || count <= 0; } // isEmpty

    @Nullable
    public Item m_41720_() { return m_41619_() ? null : item; } // getItem

    public boolean m_150930_(Item other) { return !m_41619_() && item == other; } // is

    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount

    public void m_41774_(int amount) { count -= amount; } // shrink

    public int m_41773_() { return damage; } // getDamageValue

    public int m_41776_() { return item == null ? 0 : item.m_41462_(); } // getMaxDamage

    /** Wears the stack down, unless the holder is a creative player; a worn-out stack breaks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        if (m_41776_() <= 0 || entity instanceof Player p && p.m_150110_().f_35937_) return;
        damage += amount;
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    public InteractionResult m_41661_(UseOnContext context) { return item.m_6225_(context); } // useOn

    /** Uses the item, unless the player has it on cooldown. */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { // use
        if (player.m_36335_().m_41519_(item)) return InteractionResultHolder.m_19098_(this);
        return item.m_7203_(level, player, hand);
    }

    /** An empty stack (a bare hand) does nothing more to the target. */
    public void m_41640_(LivingEntity target, Player attacker) { if (!m_41619_()) item.m_7579_(this, target, attacker); } // hurtEnemy

    public int m_41779_() { return item == null ? 0 : item.m_8105_(this); } // getUseDuration

    public void m_41674_(Level level, LivingEntity user, int remaining) { item.m_5551_(this, level, user, remaining); } // releaseUsing

    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) { // getTooltipLines
        List<Component> lines = new ArrayList<>();
        if (item != null) item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override
    public String toString() { return count + " " + item; }
}
