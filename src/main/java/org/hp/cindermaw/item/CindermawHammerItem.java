/*
 * Makes a charge-and-release hammer. Right-click starts using the item with a very long duration,
 * and the release callback measures how long it was held. Past the charge threshold it swings.
 * Where the level's f_46443_ is false, it then looks for ground just ahead of the player. If
 * ground is found, it runs a shockwave and a fissure there and plays two sounds. It then sets the
 * cooldown and calls m_41622_ on the stack with 3.
 */
package org.hp.cindermaw.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.hp.cindermaw.entity.MagmaEffect;
import org.jetbrains.annotations.Nullable;

/**
 * Hold right-click to charge; releasing after the charge threshold slams the
 * ground in front of the player, sending out a shockwave and a short fissure.
 */
public final class CindermawHammerItem extends SwordItem {

    /**
     * Least value of used, the duration minus what remains, for a release to do anything.
     */
    private static final int CHARGE = 16;
    private static final int COOLDOWN = 80;

    public CindermawHammerItem(Properties properties) {
        super(Tiers.NETHERITE, 7, -3.2f, properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        target.m_20254_(5);
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // This large duration only bounds the hold; the charge is read from how much of it is left
        // on release.
        return 72000;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remaining) {
        if (!(user instanceof Player player)) {
            return;
        }
        // E.g. releasing with 71990 remaining gives used 10, below 16, so nothing happens; 71980
        // remaining gives 20 and the slam proceeds.
        int used = m_8105_(stack) - remaining;
        if (used < CHARGE) {
            return;
        }

        // This call runs on both sides; everything after it is skipped when the level's f_46443_
        // is set.
        player.m_21011_(player.m_7655_(), true);
        if (level.f_46443_) {
            return;
        }

        float yaw = player.m_146908_();
        // Steps 1.2 blocks along the facing: yaw 0 gives +z 1.2, yaw 90 gives x -1.2.
        Vec3 target = player.m_20182_().m_82520_(
                -Math.sin(Math.toRadians(yaw)) * 1.2, 0.0, Math.cos(Math.toRadians(yaw)) * 1.2);
        // The ray runs from 1.5 above to 3 below that point, ignoring fluids, so ground down to 3
        // below the player's level is found.
        BlockHitResult ground = level.m_45547_(new ClipContext(
                target.m_82520_(0, 1.5, 0), target.m_82520_(0, -3, 0),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        // With no ground hit the release ends here, with no cooldown and no stack cost.
        if (ground.m_6662_() == HitResult.Type.MISS) {
            return;
        }

        Vec3 impact = ground.m_82450_();
        MagmaEffect.shockwave(player, impact, 2.6f, 0);
        MagmaEffect.fissure(player, impact, yaw, 3, 7.0f, 9.0f);
        level.m_6263_(null, impact.f_82479_, impact.f_82480_, impact.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 0.7f);
        level.m_6263_(null, impact.f_82479_, impact.f_82480_, impact.f_82481_,
                SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8f, 0.5f);

        // Cooldown and stack cost apply only to slams that found ground.
        player.m_36335_().m_41524_(this, COOLDOWN);
        stack.m_41622_(3, player, p -> p.m_21190_(p.m_7655_()));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.cindermaw.cindermaw_hammer.desc").m_130940_(ChatFormatting.GOLD));
    }
}
