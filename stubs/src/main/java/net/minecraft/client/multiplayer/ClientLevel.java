// Stand-in for Minecraft's ClientLevel: it reads the server level's clock.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        this.serverLevel = serverLevel;
    }

    @Override
    public long getOverworldClockTime() {
        return serverLevel.getOverworldClockTime();
    }
}
