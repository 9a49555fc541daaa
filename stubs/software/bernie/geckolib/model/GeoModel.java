// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resources;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Map<String, Double>> ANIMATIONS = new HashMap<>();

    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // A model is loaded on its first request and cached for the life of the process, unlike
        // GeckoLib, which fills its cache on resource reload, so a later resource-pack change is
        // not seen here.
        currentModel = MODELS.computeIfAbsent(location, BakedGeoModel::load);
        return currentModel;
    }

    public Optional<GeoBone> getBone(String name) {
        return currentModel == null ? Optional.empty() : currentModel.getBone(name);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) { }

    /** Runs every controller for this frame, then the model's own adjustments. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
        Map<String, Double> lengths = ANIMATIONS.computeIfAbsent(getAnimationResource(animatable), GeoModel::animationLengths);
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        double tick = animatable.getTick(animatable) + state.getPartialTick();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(state, tick, lengths);
        }
        if (currentModel != null) reset(currentModel.topLevelBones());
        setCustomAnimations(animatable, instanceId, state);
    }

    private static void reset(java.util.List<GeoBone> bones) {
        for (GeoBone bone : bones) {
            bone.resetRotation();
            reset(bone.getChildBones());
        }
    }

    /** Each animation of the file and its length in ticks. */
    private static Map<String, Double> animationLengths(ResourceLocation location) {
        Map<String, Double> lengths = new HashMap<>();
        JsonObject animations = Resources.readJson(location).getAsJsonObject("animations");
        for (String name : animations.keySet()) {
            JsonObject animation = animations.getAsJsonObject(name);
            // A clip without animation_length counts as 0 ticks here, so a triggered PLAY_ONCE of
            // it ends at once; GeckoLib derives such a length from the clip's last keyframe.
            lengths.put(name, animation.has("animation_length") ? animation.get("animation_length").getAsDouble() * 20 : 0);
        }
        return lengths;
    }
}
