// Stand-in for NeoForge's CanPlayerSleepEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class CanPlayerSleepEvent extends Event {
    /**
     * Starts null here; NeoForge starts it at vanilla's problem.
     */
    private Player.BedSleepingProblem problem;

    public Player.BedSleepingProblem getProblem() {
        return problem;
    }

    public void setProblem(Player.BedSleepingProblem problem) {
        this.problem = problem;
    }
}
