/*
 * Blocks sleeping while the static blood moon flag is set, by handing the bed check a problem
 * whose message the player sees.
 */
package net.mcreator.thebloodmoon;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

public class BloodMoonSleepHandler {
    private static final Player.BedSleepingProblem BLOOD_MOON_PROBLEM = new Player.BedSleepingProblem(
            Component.literal("§4The Blood Moon keeps you awake!")
    );

    @SubscribeEvent
    public void onCanPlayerSleep(CanPlayerSleepEvent event) {
        if (BloodMoonState.isActive()) {
            event.setProblem(BLOOD_MOON_PROBLEM);
        }
    }
}
