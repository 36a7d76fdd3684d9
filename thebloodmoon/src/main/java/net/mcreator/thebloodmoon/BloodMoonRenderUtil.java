/*
 * Client rendering helpers: a darkness factor from 0 to 1 taken from the overworld clock, and a
 * per-channel colour blend.
 */
package net.mcreator.thebloodmoon;

import net.minecraft.world.level.Level;

public final class BloodMoonRenderUtil {

    private BloodMoonRenderUtil() {
    }

    // 0 during the day, fades in at dusk, full at night, fades out before dawn
    public static float darkness(Level world) {
        long dayTime = world.getOverworldClockTime() % 24000L;
        if (dayTime < 12000L) {
            return 0.0F;
        }
        if (dayTime < 14000L) {
            // Linear ramp over ticks 12000 to 14000; for example, 13000 gives 0.5.
            return (dayTime - 12000L) / 2000.0F;
        }
        if (dayTime < 22000L) {
            return 1.0F;
        }
        // Falls from 1 at tick 22000 toward 0 at tick 23999; for example, 23000 gives 0.5.
        return (24000L - dayTime) / 2000.0F;
    }

    /**
     * Keeps color1's alpha and blends only red, green and blue. The int cast truncates, so t of
     * 0.5 between 0 and 201 gives 100.
     */
    public static int lerpColor(float t, int color1, int color2) {
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int) (r1 + (r2 - r1) * t);
        int g = (int) (g1 + (g2 - g1) * t);
        int b = (int) (b1 + (b2 - b1) * t);

        return (a1 << 24) | (r << 16) | (g << 8) | b;
    }
}
