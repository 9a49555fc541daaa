// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.cache.object;

/** A box of the model, in model pixels (GeckoLib's x, the file's x negated). */
public record GeoCube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
}
