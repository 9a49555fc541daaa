// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resources;

/** A way of drawing with one texture; a texture missing from the resources is an error. */
public final class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        if (!Resources.exists(texture)) throw new IllegalStateException("Missing texture " + texture + " for " + name);
        return TYPES.computeIfAbsent(name + "/" + texture, k -> new RenderType(name, texture));
    }

    public static RenderType m_110488_(ResourceLocation texture) { return of("eyes", texture); } // eyes

    public static RenderType m_234338_(ResourceLocation texture) { return of("entity_translucent_emissive", texture); } // entityTranslucentEmissive

    public static RenderType m_110458_(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); } // entityCutoutNoCull

    @Override
    public String toString() { return name + "(" + texture + ")"; }
}
