// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** One particle texture; the stand-in keeps its name. */
public record TextureAtlasSprite(ResourceLocation name) {
}
