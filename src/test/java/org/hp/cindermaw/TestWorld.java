package org.hp.cindermaw;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;
import org.hp.cindermaw.entity.LavaBomb;

/** The one test helper: the mod loaded once by the stand-in loader, a level with a floor and a survival player. */
public final class TestWorld {
    private static boolean loaded;

    /** A zombie-like mob with 100 health and no goals, for blows that would kill a player. */
    public static final class Dummy extends Monster {
        public Dummy(EntityType<? extends Dummy> type, Level level) {
            super(type, level);
        }
    }

    public static final EntityType<Dummy> DUMMY = EntityType.Builder.m_20704_(Dummy::new, MobCategory.MONSTER)
            .m_20699_(0.6f, 1.95f).m_20712_("test:dummy");

    public final ServerLevel level = new ServerLevel(42);
    public final ServerPlayer player;

    /** A 61 x 61 floor whose top is y = 0, the player standing on it at (0.5, 0, -6.5) facing +z. */
    public TestWorld() {
        loadMod();
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) level.setSolid(x, -1, z, true);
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
        DefaultAttributes.put(DUMMY, Monster.m_33035_().m_22268_(Attributes.f_22276_, 100).m_22265_());
        loaded = true;
    }

    /** A boss at the origin facing +z, its random seeded. */
    public CindermawEntity boss(long seed) {
        CindermawEntity boss = spawn(ModEntities.CINDERMAW.get(), 0.5, 0, 0.5);
        boss.m_217043_().m_188584_(seed);
        return boss;
    }

    /**
     * Ticks until the boss starts an attack (at most {@code limit} ticks), keeping the player
     * {@code distance} blocks from his centre along +z; returns the attack.
     */
    public CindermawAttack firstAttack(CindermawEntity boss, double distance, int limit) {
        for (int i = 0; i < limit && boss.getAttack() == CindermawAttack.NONE; i++) {
            player.m_7678_(boss.m_20185_(), player.m_20186_(), boss.m_20189_() + distance, 180, 0);
            level.tick();
        }
        return boss.getAttack();
    }

    /** A fresh world whose boss, seeded with the first seed that does so, starts {@code attack} at that distance. */
    public static TestWorld startingWith(CindermawAttack attack, double distance) {
        for (long seed = 0; seed < 200; seed++) {
            TestWorld world = new TestWorld();
            world.lastBoss = world.boss(seed);
            if (world.firstAttack(world.lastBoss, distance, 100) == attack) return world;
        }
        throw new AssertionError("No seed starts " + attack);
    }

    public CindermawEntity lastBoss;

    /** A lava bomb the boss throws from his centre vent, landing at {@code landing} 26 ticks later. */
    public LavaBomb launch(CindermawEntity boss, Vec3 landing) {
        LavaBomb bomb = ModEntities.LAVA_BOMB.get().m_20615_(level);
        bomb.launch(boss, boss.ventTop(1), landing, 26);
        level.m_7967_(bomb);
        return bomb;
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
