/*
 * Holds one static flag; the sleep and fog handlers read it, and the command, the scheduler and
 * the packet handler write it.
 */
package net.mcreator.thebloodmoon;

public class BloodMoonState {
    private static boolean bloodMoonActive = false;

    public static boolean isActive() {
        return bloodMoonActive;
    }

    public static void setActive(boolean active) {
        bloodMoonActive = active;
    }
}
