// Stand-in for NeoForge's PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * Unlike NeoForge's, this is not itself an Event.
 */
public class PlayerEvent {
    public static class PlayerLoggedInEvent extends Event {
        private final Player player;

        public PlayerLoggedInEvent(Player player) {
            this.player = player;
        }

        public Player getEntity() {
            return player;
        }
    }
}
