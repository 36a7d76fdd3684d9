// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    private final BlockPos position;

    public ServerPlayer(ServerLevel level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public ServerLevel level() {
        return level;
    }

    /**
     * Fixed when the player is built; it never moves.
     */
    public BlockPos blockPosition() {
        return position;
    }
}
