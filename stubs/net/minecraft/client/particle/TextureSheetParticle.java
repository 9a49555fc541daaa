// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite f_108321_; // sprite

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    protected void m_108337_(TextureAtlasSprite sprite) { f_108321_ = sprite; } // setSprite

    public void m_108335_(SpriteSet sprites) { m_108337_(sprites.m_213979_(f_107223_)); } // pickSprite

    public void m_108339_(SpriteSet sprites) { // setSpriteFromAge
        if (!f_107220_) m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }

    /**
     * This accessor exists only in this stub; the game's class exposes the sprite only through its
     * UV getters.
     */
    public TextureAtlasSprite sprite() { return f_108321_; }
}
