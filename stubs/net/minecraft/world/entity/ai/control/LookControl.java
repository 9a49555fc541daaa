// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import org.jetbrains.annotations.Nullable;

/** Turns the head toward the entity it was told to look at, a step each tick. */
public class LookControl {
    private final Mob mob;
    @Nullable private Entity lookAt;
    private float yMaxRotSpeed;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float yMax, float xMax) { // setLookAt
        lookAt = entity;
        yMaxRotSpeed = yMax;
    }

    public void tick() {
        if (lookAt == null) return;
        double dx = lookAt.m_20185_() - mob.m_20185_(), dz = lookAt.m_20189_() - mob.m_20189_();
        float want = (float) (Mth.m_14136_(dz, dx) * 57.2957763671875) - 90.0F;
        mob.m_5616_(Mth.m_14148_(mob.m_6080_(), want, yMaxRotSpeed));
        lookAt = null;
    }
}
