// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Animates, then renders the model bone by bone (renderCubesOfBone each), then its layers. */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;
    protected T animatable;
    private Matrix4f entityRenderTranslations = new Matrix4f();
    private float bodyYaw;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) { return model.getTextureResource(animatable); }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        animatable = entity;
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        RenderType renderType = getRenderType(entity, m_5478_(entity), bufferSource, partialTick);
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        poseStack.m_85836_();
        entityRenderTranslations = new Matrix4f(poseStack.m_85850_().m_252922_());
        bodyYaw = entityYaw;
        float headYaw = entityYaw;
        if (entity instanceof LivingEntity living) {
            bodyYaw = Mth.m_14189_(partialTick, living.f_20884_, living.f_20883_);
            headYaw = Mth.m_14189_(partialTick, living.f_20886_, living.f_20885_);
        }
        double dx = entity.m_20185_() - entity.f_19854_, dz = entity.m_20189_() - entity.f_19856_;
        float limbSwingAmount = (float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0);
        // limbSwing is fixed at 0 and limbSwingAmount is estimated as four times the horizontal
        // move since the last tick, capped at 1 (a 0.05-block step gives 0.2, so moving), whereas
        // GeckoLib reads both from the entity's walk animation.
        AnimationState<T> state = new AnimationState<>(entity, 0, limbSwingAmount, partialTick, limbSwingAmount > 0.15F);
        // Sitting and child are always false here; GeckoLib sets them from whether the entity
        // rides something and whether it is a baby.
        state.setData(DataTickets.ENTITY_MODEL_DATA,
                new EntityModelData(false, false, Mth.m_14177_(headYaw - bodyYaw), entity.m_146909_()));
        model.handleAnimations(entity, entity.m_19879_(), state);
        // The overlay is one fixed constant here, whereas GeckoLib derives it from hurt and death
        // time so a damaged entity flashes red.
        actuallyRender(poseStack, entity, baked, renderType, bufferSource, buffer, false, partialTick, packedLight,
                OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.render(poseStack, entity, baked, renderType, bufferSource, buffer, partialTick, packedLight, OverlayTexture.f_118083_);
        }
        poseStack.m_85849_();
    }

    public void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType,
                               MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                               int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        // Only body yaw turns the model here; GeckoLib's rotations also tip a dying entity over
        // and turn sleeping or upside-down ones, and it applies scaling too.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        for (GeoBone bone : model.topLevelBones()) {
            renderRecursively(poseStack, bone, buffer, isReRender, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    @Override
    public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
                         VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay,
                         float red, float green, float blue, float alpha) {
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick, packedLight, packedOverlay,
                red, green, blue, alpha);
    }

    public void renderRecursively(PoseStack poseStack, GeoBone bone, VertexConsumer buffer, boolean isReRender, int packedLight,
                                  int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        Vector3f pivot = new Vector3f(bone.getPivotX() / 16F, bone.getPivotY() / 16F, bone.getPivotZ() / 16F);
        poseStack.m_85837_(pivot.x, pivot.y, pivot.z);
        // Only rotation is applied around the pivot; GeckoLib also applies each bone's position
        // offset and scale here and skips hidden bones.
        poseStack.m_252781_(Axis.f_252403_.m_252961_(bone.getRotZ()));
        poseStack.m_252781_(Axis.f_252436_.m_252961_(bone.getRotY()));
        poseStack.m_252781_(Axis.f_252529_.m_252961_(bone.getRotX()));
        poseStack.m_85837_(-pivot.x, -pivot.y, -pivot.z);
        if (!isReRender && bone.isTrackingMatrices()) {
            Matrix4f local = new Matrix4f(entityRenderTranslations).invert().mul(poseStack.m_85850_().m_252922_());
            Vector3f at = local.transformPosition(new Vector3f(pivot));
            bone.getLocalPosition().set(at.x, at.y, at.z);
        }
        renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        for (GeoBone child : bone.getChildBones()) {
            renderRecursively(poseStack, child, buffer, isReRender, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** Six faces of four vertices for each cube of the bone. */
    @Override
    public void renderCubesOfBone(PoseStack poseStack, GeoBone bone, VertexConsumer buffer, int packedLight, int packedOverlay,
                                  float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (GeoCube cube : bone.getCubes()) {
            float[] xs = {cube.minX() / 16, cube.maxX() / 16}, ys = {cube.minY() / 16, cube.maxY() / 16};
            float[] zs = {cube.minZ() / 16, cube.maxZ() / 16};
            int[][] faces = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
            for (int[] face : faces) {
                for (int corner : face) {
                    // Every vertex gets the same constant arguments in the calls after its
                    // position, where GeckoLib writes each quad's own texture coordinates and
                    // normal.
                    buffer.m_252986_(pose, xs[corner >> 2 & 1], ys[corner >> 1 & 1], zs[corner & 1])
                            .m_85950_(red, green, blue, alpha).m_7421_(0, 0).m_86008_(packedOverlay).m_85969_(packedLight)
                            .m_252939_(poseStack.m_85850_().m_252943_(), 0, 1, 0).m_5752_();
                }
            }
        }
    }
}
