// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected int f_21364_; // xpReward
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    @Nullable private LivingEntity target;
    @Nullable private MobSpawnType spawnType;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() { } // registerGoals

    @Nullable
    public LivingEntity m_5448_() { return target; } // getTarget

    public void m_6710_(@Nullable LivingEntity target) { this.target = target; } // setTarget

    public PathNavigation m_21573_() { return navigation; } // getNavigation

    public LookControl m_21563_() { return lookControl; } // getLookControl

    /**
     * Minecraft's Mob returns 40 here.
     */
    public int m_8085_() { return 10; } // getMaxHeadYRot

    @Nullable
    protected SoundEvent m_7515_() { return null; } // getAmbientSound

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, // finalizeSpawn
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Only the reason is recorded. Minecraft's finalizeSpawn also adds a random follow-range
        // bonus and may make the mob left-handed.
        spawnType = reason;
        return data;
    }

    /** How finalizeSpawn was called, or null before it was. */
    @Nullable
    public MobSpawnType getSpawnType() { return spawnType; }

    @Override
    protected void m_6140_() {
        f_21346_.tick();
        f_21345_.tick();
        boolean walking = !navigation.m_26571_();
        navigation.tick();
        lookControl.tick();
        if (!walking) {
            // Standing, the body turns after the head (10 degrees a tick, never more than
            // getMaxHeadYRot behind it), and the facing follows the body.
            float behind = Mth.m_14177_(f_20885_ - f_20883_);
            f_20883_ = Mth.m_14148_(f_20883_, f_20885_, Math.max(10, Math.abs(behind) - m_8085_()));
            m_146922_(f_20883_);
        }
    }
}
