/*
 * Hooks the mod's command registration, dusk and dawn scheduler and bed handler onto the game
 * event bus, and adds the sky listener only on clients.
 */
package net.mcreator.thebloodmoon;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("the_blood_moon")
public class TheBloodMoonMod {

    /**
     * Dist is passed in by the loader and tells a client from a dedicated server.
     */
    public TheBloodMoonMod(Dist dist) {
        NeoForge.EVENT_BUS.addListener(BloodMoonCommand::registerCommands);
        NeoForge.EVENT_BUS.register(new BloodMoonScheduler());
        NeoForge.EVENT_BUS.register(new BloodMoonSleepHandler());
        // The sky listener reaches Minecraft, which only a client has
        if (dist == Dist.CLIENT) {
            NeoForge.EVENT_BUS.register(new BloodMoonSkyListener());
        }
    }
}
