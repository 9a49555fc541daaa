// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Only the sounds the mod plays; each carries its field name as its id. */
public final class SoundEvents {
    /**
     * The game's sound events carry their registered names as ids, so the ids printed here match
     * none in the game.
     */
    public static final SoundEvent f_11668_ = new SoundEvent(new ResourceLocation("minecraft", "f_11668_"));
    public static final SoundEvent f_11679_ = new SoundEvent(new ResourceLocation("minecraft", "f_11679_"));
    public static final SoundEvent f_11701_ = new SoundEvent(new ResourceLocation("minecraft", "f_11701_"));
    public static final SoundEvent f_11705_ = new SoundEvent(new ResourceLocation("minecraft", "f_11705_"));
    public static final SoundEvent f_11874_ = new SoundEvent(new ResourceLocation("minecraft", "f_11874_"));
    public static final SoundEvent f_11913_ = new SoundEvent(new ResourceLocation("minecraft", "f_11913_"));
    public static final SoundEvent f_11937_ = new SoundEvent(new ResourceLocation("minecraft", "f_11937_"));
    public static final SoundEvent f_12008_ = new SoundEvent(new ResourceLocation("minecraft", "f_12008_"));
    public static final SoundEvent f_12030_ = new SoundEvent(new ResourceLocation("minecraft", "f_12030_"));
    public static final SoundEvent f_12032_ = new SoundEvent(new ResourceLocation("minecraft", "f_12032_"));
    public static final SoundEvent f_12059_ = new SoundEvent(new ResourceLocation("minecraft", "f_12059_"));
    public static final SoundEvent f_12317_ = new SoundEvent(new ResourceLocation("minecraft", "f_12317_"));
    public static final SoundEvent f_12357_ = new SoundEvent(new ResourceLocation("minecraft", "f_12357_"));
    public static final SoundEvent f_12359_ = new SoundEvent(new ResourceLocation("minecraft", "f_12359_"));
    public static final SoundEvent f_12361_ = new SoundEvent(new ResourceLocation("minecraft", "f_12361_"));
    public static final SoundEvent f_12363_ = new SoundEvent(new ResourceLocation("minecraft", "f_12363_"));

    private SoundEvents() {}
}
