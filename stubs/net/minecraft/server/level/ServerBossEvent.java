// Stand-in for Minecraft 1.20.1 (not its code), written from the mod's calls.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) { // addPlayer
        player.bossBars.add(this);
    }

    public void m_6539_(ServerPlayer player) { // removePlayer
        player.bossBars.remove(this);
    }
}
