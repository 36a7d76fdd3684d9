/*
 * Runs the mod's client side and its integrated server in one process, driven by typed console
 * lines. The mod's payload handlers are registered on a private mod bus. A server is then built
 * over the folder in the first argument, with its overworld clock set from the second. A client
 * level that reads that same clock is installed before ServerStartedEvent is posted. Lines then
 * run commands, ask for suggestions, set or advance the clock, add players, check sleeping and
 * print a render readout, until input ends or a stop line arrives. After that the level's data
 * storage is saved to the folder.
 */
package net.mcreator.thebloodmoon.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Random;

import net.mcreator.thebloodmoon.BloodMoonNetwork;
import net.mcreator.thebloodmoon.TheBloodMoonMod;
import net.mcreator.thebloodmoon.mixin.BloodMoonLightmapMixin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Does the host's part: a client with its integrated server on a world folder, from a clock time, driven by console lines
public class BloodMoonHost {

    public static void main(String[] args) throws Exception {
        // A bus of its own for mod-lifecycle events, kept apart from NeoForge.EVENT_BUS, where the
        // game events of this program are posted.
        var modBus = BusBuilder.builder().build();
        new TheBloodMoonMod(Dist.CLIENT);
        modBus.register(BloodMoonNetwork.class);
        // PacketDistributor looks up each payload's client handler among what this registration
        // fills in, so it has to run before the server exists and before any start or tick event
        // can send a payload.
        modBus.post(new RegisterPayloadHandlersEvent());
        // Constructing the server posts RegisterCommandsEvent, so the mod's commands are in the
        // dispatcher before the console loop. With fewer than two arguments, startup fails with
        // ArrayIndexOutOfBoundsException.
        MinecraftServer server = new MinecraftServer(Path.of(args[0]), new Random());
        var level = server.overworld();
        // A clock argument that is not a number throws NumberFormatException here, before the
        // loop, so the program stops without saving.
        level.setOverworldClockTime(Long.parseLong(args[1]));
        // The client level reads the server level's clock instead of keeping its own, so later
        // time and tick lines are seen on the client side too.
        Minecraft.getInstance().level = new ClientLevel(level);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));

        // Permission level 4 makes hasPermission true for every required level up to 4, since the
        // check is permission >= level.
        CommandSourceStack console = new CommandSourceStack(level, 4);
        var in = new BufferedReader(new InputStreamReader(System.in));
        // Only end of input or a line exactly equal to stop ends the loop; " stop" or "STOP" falls
        // through the switch and is ignored.
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            // The line is split at the first space only. For example, "tick 20" gives ["tick",
            // "20"] and "suggest /bm set x" gives ["suggest", "/bm set x"].
            String[] words = line.split(" ", 2);
            try {
                // A line that starts with a slash is always a command, whatever its first word.
                // Other lines switch on the first word, and an unknown word matches no case and
                // does nothing.
                switch (line.startsWith("/") ? "/" : words[0]) {
                    // The slash is dropped before dispatch, and the command's int result is
                    // discarded.
                    case "/" -> server.getCommandDispatcher().execute(line.substring(1), console);
                    // The text after suggest must also start with a slash, which substring(1)
                    // strips. A bare "suggest" leaves words with one element, and the resulting
                    // ArrayIndexOutOfBoundsException is caught below.
                    case "suggest" -> System.out.println(server.getCommandDispatcher().getCompletionSuggestions(words[1].substring(1), console));
                    case "time" -> level.setOverworldClockTime(Long.parseLong(words[1]));
                    case "tick" -> {
                        // Ticks one at a time, each adding one to the clock and posting a server
                        // tick event. For example, "tick 3" from 100 prints time 103. A count of 0
                        // or less runs no ticks.
                        for (long i = Long.parseLong(words[1]); i > 0; i--) {
                            server.tick();
                        }
                        // The monster list is never cleared, so the count is the total since
                        // startup, not just this run of ticks.
                        System.out.println("time " + level.getOverworldClockTime() + ", monsters placed " + level.monsters().size());
                    }
                    // Each join adds a new player at (0, 64, 0) and posts a login event, so
                    // joining twice leaves two players in the level.
                    case "join" -> server.getPlayerList().placeNewPlayer(new ServerPlayer(level, new BlockPos(0, 64, 0)));
                    case "sleep" -> {
                        // The problem stays null unless a listener sets one, and null prints
                        // Sleeping.
                        var problem = NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent()).getProblem();
                        System.out.println(problem == null ? "Sleeping" : problem.message().getString());
                    }
                    case "render" -> render();
                }
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        // Reached only after the loop, so data changed by commands reaches the folder only on stop
        // or end of input; an IOException here leaves main.
        level.getDataStorage().save();
    }

    private static void render() throws Exception {
        // Fog starts at (0.04, 0.04, 0.08), and any listener may replace a channel before it is
        // read back for printing.
        var fog = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(0.04F, 0.04F, 0.08F));
        var levelState = new LevelRenderState();
        // Clouds start as 0xFFFFFFFF, so any change a listener makes shows in the printed hex
        // value.
        levelState.cloudColor = 0xFFFFFFFF;
        // Uses the client level installed in main, which shares the server level's clock.
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(Minecraft.getInstance().level, levelState));
        LightmapRenderState light = new LightmapRenderState();
        // The extractor fills the lightmap state first, and only then does the mod's handler
        // adjust it, the same order as at the tail of extract.
        new LightmapRenderStateExtractor().extract(light, 0.0F);
        // As Mixin does at the tail of extract
        var handler = BloodMoonLightmapMixin.class.getDeclaredMethod("thebloodmoon$bloodMoonLightmap",
                LightmapRenderState.class, float.class, CallbackInfo.class);
        // setAccessible lets the reflective call through even if the handler is not public.
        handler.setAccessible(true);
        // The handler is called on a new mixin instance with partial ticks 0 and a non-cancellable
        // CallbackInfo named extract. Exceptions it throws come back wrapped by invoke and are
        // caught in the loop.
        handler.invoke(new BloodMoonLightmapMixin(), light, 0.0F, new CallbackInfo("extract", false));
        // Prints fog to four decimals, the cloud colour as eight hex digits, and the sky factor
        // and light colour to three decimals.
        System.out.printf("fog %.4f %.4f %.4f, clouds %08X, sky factor %.3f, sky light %.3f %.3f %.3f%n", fog.getRed(), fog.getGreen(),
                fog.getBlue(), levelState.cloudColor, light.skyFactor, light.skyLightColor.x, light.skyLightColor.y, light.skyLightColor.z);
    }
}
