// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
