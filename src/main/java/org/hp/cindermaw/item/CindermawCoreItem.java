/*
 * Spawns the Cindermaw when this item is used on a block. The server places a new entity in the
 * block beside the clicked face and turns it toward the user. It then checks the spot with the
 * level, prepares the entity, starts its entrance and adds it. One item is taken only after all of
 * that succeeds.
 */
package org.hp.cindermaw.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.entity.CindermawEntity;
import org.jetbrains.annotations.Nullable;

/**
 * Summons the Cindermaw: use on a block face to spawn it there and begin its entrance.
 */
public final class CindermawCoreItem extends Item {

    public CindermawCoreItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        // On the client nothing is spawned and SUCCESS is returned; all the work happens where the
        // level is a ServerLevel.
        if (!(level instanceof ServerLevel server)) {
            return InteractionResult.SUCCESS;
        }

        // Offsetting by the clicked face gives the block in front of that face, e.g. the top face
        // of a block at y 64 yields y 65.
        BlockPos spawnPos = context.m_8083_().m_121945_(context.m_43719_());
        CindermawEntity boss = ModEntities.CINDERMAW.get().m_20615_(server);
        if (boss == null) {
            return InteractionResult.FAIL;
        }

        float yaw = 0.0F;
        if (context.m_43723_() != null) {
            // Adding 180 to the user's yaw turns the boss back toward them; without a player it
            // keeps yaw 0.
            yaw = context.m_43723_().m_146908_() + 180.0F;
        }
        // Adding 0.5 to x and z puts the boss in the middle of the block rather than on its
        // corner.
        boss.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, yaw, 0.0F);
        boss.m_5616_(yaw);
        boss.m_5618_(yaw);

        // On failure the boss is never added and the stack is left whole.
        if (!server.m_45786_(boss)) {
            if (context.m_43723_() != null) {
                context.m_43723_().m_5661_(
                        Component.m_237115_("item.cindermaw.cindermaw_core.no_space")
                                .m_130940_(ChatFormatting.RED),
                        true);
            }
            level.m_5594_(null, spawnPos, SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0f, 0.8f);
            return InteractionResult.FAIL;
        }

        boss.m_6518_(server, server.m_6436_(spawnPos), MobSpawnType.TRIGGERED, null,
                null);
        boss.beginEntrance();
        server.m_7967_(boss);

        // With no player, or when the player's f_35937_ flag is off, one item is used up.
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.cindermaw.cindermaw_core.desc")
                .m_130940_(ChatFormatting.GOLD));
    }
}
