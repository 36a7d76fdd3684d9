// Stand-in for Minecraft's PlayerList: broadcasts are printed and kept.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<String> broadcasts = new ArrayList<>();

    public List<String> getBroadcasts() {
        return broadcasts;
    }

    /**
     * The overlay flag is ignored; the text is printed and kept.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[broadcast] " + message.getString());
        broadcasts.add(message.getString());
    }

    public void placeNewPlayer(ServerPlayer player) {
        player.level().players().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
}
