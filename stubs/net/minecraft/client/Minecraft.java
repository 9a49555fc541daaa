// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * The game as an integrated client: a client tick mirrors the server world into the ClientLevel
 * (what the network does) and ticks it; a frame renders every client entity through its renderer.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public final GameRenderer f_91063_ = new GameRenderer(); // gameRenderer
    public final ParticleEngine f_91061_ = new ParticleEngine(); // particleEngine
    /** The providers from EntityRenderersEvent.RegisterRenderers, by entity type. */
    public final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new HashMap<>();
    /** The renderers made from those providers, once each. */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private ServerLevel server;
    private float cameraYaw, cameraPitch, cameraRoll;

    public static Minecraft m_91087_() { return INSTANCE; } // getInstance

    /** Connects to a server world: a fresh ClientLevel, no entities yet. */
    public void connect(ServerLevel server) {
        this.server = server;
        this.f_91073_ = new ClientLevel(server);
        this.f_91074_ = null;
        f_91061_.particles().clear();
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mirror();
        f_91073_.tickEntities();
        f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Copies every server entity straight into the client level each tick, creating missing copies
     * and discarding those whose ids are gone; the game's client gets this state through network
     * packets instead.
     */
    private void mirror() {
        f_91073_.setGameTime(server.m_46467_());
        Set<Integer> present = new HashSet<>();
        for (Entity e : List.copyOf(server.getEntities())) {
            present.add(e.m_19879_());
            Entity copy = f_91073_.m_6815_(e.m_19879_());
            if (copy == null) {
                copy = e instanceof ServerPlayer ? new LocalPlayer(f_91073_) : e.m_6095_().m_20615_(f_91073_);
                if (copy == null) continue;
                copy.m_20234_(e.m_19879_());
                f_91073_.m_7967_(copy);
                if (copy instanceof LocalPlayer p && f_91074_ == null) f_91074_ = p;
            }
            copy.mirrorFrom(e);
            if (e instanceof GeoAnimatable served && copy instanceof GeoAnimatable client) {
                for (String[] trigger : served.getAnimatableInstanceCache().drainTriggers()) {
                    client.getAnimatableInstanceCache().getManagerForId(copy.m_19879_()).tryTriggerAnimation(trigger[0], trigger[1]);
                }
            }
        }
        f_91073_.getEntities().removeIf(c -> {
            if (present.contains(c.m_19879_())) return false;
            c.m_146870_();
            return true;
        });
    }

    /** Renders one frame from the player's eyes into a fresh buffer source, which it returns. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MultiBufferSource.BufferSource renderFrame(float partial) {
        Camera camera = f_91063_.m_109153_();
        if (f_91074_ != null) {
            LocalPlayer p = f_91074_;
            camera.setup(new Vec3(Mth.m_14139_(partial, p.f_19854_, p.m_20185_()),
                    Mth.m_14139_(partial, p.f_19855_, p.m_20186_()) + p.m_20192_(),
                    Mth.m_14139_(partial, p.f_19856_, p.m_20189_())), p.m_146908_(), p.m_146909_());
        }
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partial, camera.m_90589_(), camera.m_90590_(), 0);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraYaw = angles.getYaw();
        cameraPitch = angles.getPitch();
        cameraRoll = angles.getRoll();
        camera.setup(camera.m_90583_(), cameraYaw, cameraPitch);

        PoseStack view = new PoseStack();
        view.m_252781_(Axis.f_252403_.m_252977_(cameraRoll));
        view.m_252781_(Axis.f_252529_.m_252977_(cameraPitch));
        view.m_252781_(Axis.f_252436_.m_252977_(cameraYaw + 180.0F));
        // Uses a fixed 70-degree field of view and 16:9 aspect, where the game takes them from its
        // options and window.
        Frustum frustum = new Frustum(view.m_85850_().m_252922_(), new Matrix4f().perspective((float) Math.toRadians(70), 16 / 9F, 0.05F, 512));
        Vec3 cam = camera.m_90583_();
        frustum.m_113002_(cam.f_82479_, cam.f_82480_, cam.f_82481_);

        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        for (Entity e : List.copyOf(f_91073_.getEntities())) {
            if (e == f_91074_) continue;
            // Builds each renderer on first use; the game makes all of them when resources load.
            EntityRenderer renderer = renderers.computeIfAbsent(e.m_6095_(), t -> {
                EntityRendererProvider<?> provider = rendererProviders.get(t);
                return provider == null ? null : provider.m_174009_(new EntityRendererProvider.Context());
            });
            if (renderer == null || !renderer.m_5523_(e, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) continue;
            PoseStack pose = new PoseStack();
            pose.m_85837_(Mth.m_14139_(partial, e.f_19854_, e.m_20185_()) - cam.f_82479_,
                    Mth.m_14139_(partial, e.f_19855_, e.m_20186_()) - cam.f_82480_,
                    Mth.m_14139_(partial, e.f_19856_, e.m_20189_()) - cam.f_82481_);
            // Passes one fixed light value for every entity, where the game computes it from the
            // light at the entity's position.
            renderer.m_7392_(e, Mth.m_14189_(partial, e.f_19859_, e.m_146908_()), partial, pose, buffers, 15728880);
        }
        return buffers;
    }

    /** The camera angles of the last frame, after ComputeCameraAngles: yaw, pitch, roll. */
    public float[] cameraAngles() { return new float[]{cameraYaw, cameraPitch, cameraRoll}; }
}
