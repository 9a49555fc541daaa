// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    /** On the server the trigger goes to the clients (the host's mirror); on a client it plays at once. */
    default void triggerAnim(@Nullable String controllerName, String animName) {
        Entity self = (Entity) this;
        if (self.m_9236_().f_46443_) {
            getAnimatableInstanceCache().getManagerForId(self.m_19879_()).tryTriggerAnimation(controllerName, animName);
        } else {
            getAnimatableInstanceCache().queueTrigger(controllerName, animName);
        }
    }

    @Override
    default double getTick(Object entity) { return ((Entity) entity).f_19797_; }
}
