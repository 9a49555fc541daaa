// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot, xRot;
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    /** Places the camera; the vectors follow the game's yaw and pitch conventions. */
    public void setup(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
        Quaternionf rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0);
        up.set(0, 1, 0).rotate(rotation);
        left.set(1, 0, 0).rotate(rotation);
    }

    public Vec3 m_90583_() { return position; } // getPosition

    public float m_90589_() { return yRot; } // getYRot

    public float m_90590_() { return xRot; } // getXRot

    public Vector3f m_253028_() { return up; } // getUpVector

    public Vector3f m_252775_() { return left; } // getLeftVector
}
