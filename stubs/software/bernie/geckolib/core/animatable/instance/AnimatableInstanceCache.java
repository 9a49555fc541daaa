// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.core.animatable.instance;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;

/** Holds the animatable's controllers, made from registerControllers on first use. */
public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private AnimatableManager<?> manager;
    private final List<String[]> triggers = new ArrayList<>();

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }

    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        if (manager == null) manager = new AnimatableManager<>(animatable);
        return (AnimatableManager<T>) manager;
    }

    /** A server-side trigger waiting for the clients: {controller, animation}. */
    public void queueTrigger(String controller, String animation) { triggers.add(new String[]{controller, animation}); }

    public List<String[]> drainTriggers() {
        List<String[]> out = List.copyOf(triggers);
        triggers.clear();
        return out;
    }
}
