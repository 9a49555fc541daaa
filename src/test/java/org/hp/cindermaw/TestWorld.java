package org.hp.cindermaw;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The one test helper: the mod loaded once by the stand-in loader, a level with a floor and a survival player. */
public final class TestWorld {
    private static boolean loaded;

    public final ServerLevel level = new ServerLevel(42);
    public final ServerPlayer player;

    /** A 41 x 41 floor whose top is y = 0, the player standing on it at (0.5, 0, -6.5) facing +z. */
    public TestWorld() {
        loadMod();
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) level.setSolid(x, -1, z, true);
        }
        player = new ServerPlayer(level);
        player.m_7678_(0.5, 0, -6.5, 0, 0);
        level.addPlayer(player);
    }

    public static synchronized void loadMod() {
        if (loaded) return;
        try {
            ModLoader.load(ModLoader.locationOf(Cindermaw.class), Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        loaded = true;
    }

    /** Creates the entity at a place and lets it join the level (one server tick). */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0, 0);
        level.m_7967_(entity);
        level.tick();
        return entity;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** The integrated client, connected to this level. */
    public Minecraft client() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91073_.solidBlocks() != level.solidBlocks()) mc.connect(level);
        return mc;
    }

    /** A server tick, then a client tick. */
    public void tickBoth(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            client().tick();
        }
    }
}
