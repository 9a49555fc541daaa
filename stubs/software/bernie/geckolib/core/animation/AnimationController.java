// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Each frame a triggered clip plays until its length has passed (unless it loops or holds),
 * otherwise the state handler chooses the animation.
 */
public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private Function<T, Double> animationSpeedModifier = animatable -> 1.0;
    private RawAnimation currentRawAnimation;
    private RawAnimation triggeredAnimation;
    private double triggerStart = -1;
    private double animationSpeed = 1;

    /**
     * transitionTickTime is ignored here, so a new animation replaces the old one at once instead
     * of blending over that many ticks as in GeckoLib.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() { return name; }

    public AnimationController<T> setAnimationSpeedHandler(Function<T, Double> speedModFunction) {
        this.animationSpeedModifier = speedModFunction;
        return this;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        triggerStart = -1;
        return true;
    }

    public void setAnimation(RawAnimation animation) { currentRawAnimation = animation; }

    public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }

    public double getAnimationSpeed() { return animationSpeed; }

    /** One frame at {@code tick}; {@code lengths} holds each animation of the model's file, in ticks. */
    public void process(AnimationState<T> state, double tick, Map<String, Double> lengths) {
        // No keyframes are applied here: process only chooses which RawAnimation is current, while
        // GeckoLib interpolates bone keyframes from the animation file, so bones move only through
        // setCustomAnimations.
        animationSpeed = animationSpeedModifier.apply(animatable);
        if (triggeredAnimation != null) {
            check(triggeredAnimation, lengths);
            if (triggerStart < 0) triggerStart = tick;
            double total = 0;
            boolean ends = true;
            for (RawAnimation.Stage stage : triggeredAnimation.getAnimationStages()) {
                total += lengths.get(stage.animationName());
                ends &= stage.loopType() == RawAnimation.LoopType.PLAY_ONCE;
            }
            if (!ends || (tick - triggerStart) * animationSpeed <= total) {
                currentRawAnimation = triggeredAnimation;
                return;
            }
            triggeredAnimation = null;
        }
        if (stateHandler.handle(state.withController(this)) == PlayState.STOP) currentRawAnimation = null;
        if (currentRawAnimation != null) check(currentRawAnimation, lengths);
    }

    private static void check(RawAnimation animation, Map<String, Double> lengths) {
        for (RawAnimation.Stage stage : animation.getAnimationStages()) {
            if (!lengths.containsKey(stage.animationName())) {
                throw new IllegalStateException("Unable to find animation: " + stage.animationName());
            }
        }
    }
}
