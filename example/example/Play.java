// The example: the game's part for one short fight, in the stand-in host of stubs/ (not the game).
package example;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.hp.cindermaw.Cindermaw;
import org.hp.cindermaw.ModEntities;
import org.hp.cindermaw.entity.CindermawAttack;
import org.hp.cindermaw.entity.CindermawEntity;
import org.hp.cindermaw.entity.LavaBomb;
import org.hp.cindermaw.entity.MagmaEffect;

/**
 * Loads the mod on the client, summons the Cindermaw with the core in front of a survival player
 * on a flat floor and runs the game for N ticks (the one argument, 400 by default): each tick a
 * server tick and a client tick, every 20 ticks a frame.
 */
public final class Play {
    private Play() {}

    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 400;
        ModLoader.load(ModLoader.locationOf(Cindermaw.class), Dist.CLIENT);
        ServerLevel level = new ServerLevel(1);
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) level.setSolid(x, -1, z, true);
        }
        ServerPlayer player = new ServerPlayer(level);
        player.m_7678_(0.5, 0, -8.5, 0, 0);
        level.addPlayer(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.connect(level);

        ItemStack core = new ItemStack(ModEntities.CINDERMAW_CORE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, core);
        core.m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 0, -2.5), Direction.UP, new BlockPos(0, -1, -3), false)));

        Set<Integer> bombs = new HashSet<>(), effects = new HashSet<>();
        Map<String, Integer> vertices = new LinkedHashMap<>();
        CindermawAttack last = CindermawAttack.NONE;
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            mc.tick();
            for (Entity e : List.copyOf(level.getEntities())) {
                if (e instanceof LavaBomb) bombs.add(e.m_19879_());
                if (e instanceof MagmaEffect) effects.add(e.m_19879_());
                if (e instanceof CindermawEntity boss && boss.getAttack() != last) {
                    last = boss.getAttack();
                    if (last != CindermawAttack.NONE) {
                        System.out.printf("tick %d: %s (boss %.1f, player %.1f)%n", tick, last, boss.m_21223_(), player.m_21223_());
                    }
                }
            }
            if (tick % 20 == 0) mc.renderFrame(0).counts().forEach((type, n) -> vertices.merge(type.toString(), n, Integer::sum));
        }
        System.out.println("lava bombs: " + bombs.size() + ", magma effects: " + effects.size()
                + ", particles: " + mc.f_91061_.spawned(null));
        vertices.forEach((type, n) -> System.out.println("vertices " + type + ": " + n));
    }
}
