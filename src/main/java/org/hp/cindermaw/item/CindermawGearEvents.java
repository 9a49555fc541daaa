/*
 * Adds two passives to whoever wears the Cindermaw chestplate, through Forge game-bus handlers
 * that both first check the chest slot. The attack handler cancels matching damage before it
 * lands. The hurt handler runs only where the level's f_46443_ is false. It sometimes strikes back
 * at a nearby living attacker with fire, damage, particles and a sound.
 */
package org.hp.cindermaw.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.ModParticles;

/** Chestplate passives for the Cindermaw set. */
@Mod.EventBusSubscriber(modid = "cindermaw", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CindermawGearEvents {

    private CindermawGearEvents() {
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity wearer = event.getEntity();
        // Fireproof chest: fire damage is cancelled and the wearer extinguished while worn.
        if (event.getSource().m_269533_(DamageTypeTags.f_268745_)
                && wearer.m_6844_(EquipmentSlot.CHEST)
                .m_150930_(ModEntities.CINDERMAW_CHESTPLATE.get())) {
            // Cancelling here drops the whole attack, so no hurt event follows for it.
            event.setCanceled(true);
            wearer.m_20095_();
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity wearer = event.getEntity();
        if (wearer.m_9236_().f_46443_) {
            return;
        }
        if (!wearer.m_6844_(EquipmentSlot.CHEST)
                .m_150930_(ModEntities.CINDERMAW_CHESTPLATE.get())) {
            return;
        }
        // The direct source must be a living entity other than the wearer, with m_20270_ to the
        // wearer no more than 4.0; anything else ends the handler.
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)
                || attacker == wearer || attacker.m_20270_(wearer) > 4.0F) {
            return;
        }
        // Retaliation goes on only when the drawn float is below 0.35.
        if (wearer.m_217043_().m_188501_() >= 0.35F) {
            return;
        }
        attacker.m_20254_(4);
        // The 3.0 damage uses a source that the wearer's m_269291_ builds with the wearer itself.
        attacker.m_6469_(wearer.m_269291_().m_269374_(wearer), 3.0F);

        if (wearer.m_9236_() instanceof ServerLevel server) {
            // origin sits 0.65 of the wearer's height above its position, e.g. 1.17 for a height
            // of 1.8; dir is built from origin and the attacker's point at half its height.
            Vec3 origin = wearer.m_20182_().m_82520_(0, wearer.m_20206_() * 0.65, 0);
            Vec3 dir = attacker.m_20182_().m_82520_(0, attacker.m_20206_() * 0.5, 0)
                    .m_82546_(origin).m_82541_();
            // Flame jet toward the attacker, then an ember burst at the wearer.
            for (int i = 0; i < 10; i++) {
                // The last argument rises by 0.03 per pass, from 0.15 at i 0 to 0.42 at i 9.
                server.m_8767_(ModParticles.BLAZE_FLAME.get(), origin.f_82479_, origin.f_82480_, origin.f_82481_,
                        0, dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.15 + i * 0.03);
            }
            server.m_8767_(ModParticles.EMBER.get(), origin.f_82479_, origin.f_82480_, origin.f_82481_,
                    8, 0.3, 0.3, 0.3, 0.08);
            server.m_6263_(null, wearer.m_20185_(), wearer.m_20186_(), wearer.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 0.8f, 0.8f);
        }
    }
}
