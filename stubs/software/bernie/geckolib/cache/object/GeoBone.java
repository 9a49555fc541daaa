// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();
    private final float pivotX, pivotY, pivotZ;
    private final float initialRotX, initialRotY, initialRotZ;
    private float rotX, rotY, rotZ;
    private boolean trackingMatrices;
    private final Vector3d localPosition = new Vector3d();

    /**
     * The parent argument is not stored here, whereas GeckoLib's GeoBone keeps it for getParent;
     * the hierarchy exists only in each parent's child list.
     */
    public GeoBone(@Nullable GeoBone parent, String name, float pivotX, float pivotY, float pivotZ,
                   float rotX, float rotY, float rotZ) {
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.rotX = initialRotX = rotX;
        this.rotY = initialRotY = rotY;
        this.rotZ = initialRotZ = rotZ;
    }

    public String getName() { return name; }

    public List<GeoBone> getChildBones() { return children; }

    public List<GeoCube> getCubes() { return cubes; }

    public float getPivotX() { return pivotX; }

    public float getPivotY() { return pivotY; }

    public float getPivotZ() { return pivotZ; }

    public float getRotX() { return rotX; }

    public float getRotY() { return rotY; }

    public float getRotZ() { return rotZ; }

    public void setRotX(float rotX) { this.rotX = rotX; }

    public void setRotY(float rotY) { this.rotY = rotY; }

    public void setRotZ(float rotZ) { this.rotZ = rotZ; }

    /** Back to the pose of the model file, before this frame's animation. */
    public void resetRotation() {
        rotX = initialRotX;
        rotY = initialRotY;
        rotZ = initialRotZ;
    }

    public boolean isTrackingMatrices() { return trackingMatrices; }

    public void setTrackingMatrices(boolean trackingMatrices) { this.trackingMatrices = trackingMatrices; }

    /** The pivot's last rendered position in blocks, world-aligned, relative to the entity. */
    public Vector3d getLocalPosition() { return localPosition; }
}
