// Stand-in for Minecraft's level: its clock.
package net.minecraft.world.level;

public class Level {
    private long clockTime;

    public long getOverworldClockTime() {
        return clockTime;
    }

    public void setOverworldClockTime(long clockTime) {
        this.clockTime = clockTime;
    }
}
