/*
 * Drives the Blood Moon mod end to end against a world in a temporary folder. Each test starts a
 * fresh server at a chosen clock time, runs /bloodmoon commands or ticks, and then checks several
 * things together: the static flag, the saved data, console replies, broadcasts and sync payloads.
 * The helpers share the server, overworld and console fields that start() sets, so start() must
 * run before any of them. The render tests post client events and check the resulting fog, cloud,
 * lightmap and darkness values.
 */
package net.mcreator.thebloodmoon;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.mcreator.thebloodmoon.mixin.BloodMoonLightmapMixin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class BloodMoonJobsTest {
    /**
     * A fresh folder per test; calling start() again on it reloads what was saved, as the restart
     * test does.
     */
    @TempDir
    Path world;
    /**
     * Returned by the server's random nextBoolean, so a test decides the dusk roll; it stays false
     * unless a test sets it.
     */
    private boolean roll;
    private MinecraftServer server;
    private ServerLevel level;
    private CommandSourceStack console;

    // Starts the game on the world folder at the given time, as the host does
    private void start(long time) {
        // A new bus on each start drops listeners from an earlier start, so a test that restarts
        // does not register handlers twice.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        var modBus = BusBuilder.builder().build();
        new TheBloodMoonMod(Dist.CLIENT);
        modBus.register(BloodMoonNetwork.class);
        modBus.post(new RegisterPayloadHandlersEvent());
        // The flag and the sent-payload list are static and outlive a start, so they are reset
        // here to keep tests apart.
        BloodMoonState.setActive(false);
        PacketDistributor.SENT.clear();
        server = new MinecraftServer(world, new Random() {
            @Override
            public boolean nextBoolean() {
                return roll;
            }
        });
        level = server.overworld();
        level.setOverworldClockTime(time);
        // Client-side listeners read this level, which is built from the server overworld.
        Minecraft.getInstance().level = new ClientLevel(level);
        // Posting ServerStartedEvent lets handlers load saved state, which the restart test relies
        // on.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        // Permission level 4; a level 0 source is refused in the on/off test.
        console = new CommandSourceStack(level, 4);
    }

    private void run(String command) {
        server.getCommandDispatcher().execute(command, console);
    }

    private boolean active() {
        // Every check through here also proves that the static flag and the saved data agree.
        assertEquals(BloodMoonState.isActive(), data().isActive());
        return data().isActive();
    }

    private BloodMoonSaveData data() {
        return BloodMoonSaveData.get(level);
    }

    /**
     * Sets the clock one below time and ticks once; the schedule tests expect handlers to see time
     * on that tick, for example exactly 12000 for dusk.
     */
    private void tickTo(long time) {
        level.setOverworldClockTime(time - 1);
        server.tick();
    }

    /**
     * Compares, in order, console replies, server-wide broadcasts and the active value of each
     * sync payload; an empty synced list means no payload was sent.
     */
    private void heard(List<String> told, List<String> broadcasts, Boolean... synced) {
        assertEquals(told, console.getMessages());
        assertEquals(broadcasts, server.getPlayerList().getBroadcasts());
        assertEquals(List.of(synced), PacketDistributor.SENT.stream().map(p -> ((BloodMoonNetwork.BloodMoonSyncPayload) p).active()).toList());
    }

    @Test
    void onAtNightRaisesTheBloodMoon() {
        start(13000);
        run("bloodmoon on");
        assertTrue(active());
        heard(List.of("§4Blutmond wurde aktiviert!"), List.of("§4The Blood Moon is rising!"), true);
    }

    @Test
    void onIsRefusedByDayAndWhenRisen() {
        // 11999 is refused and 12000 accepted, so for this command night begins at 12000.
        start(11999);
        run("bloodmoon on");
        assertFalse(active());
        level.setOverworldClockTime(12000);
        run("bloodmoon on");
        run("bloodmoon on");
        assertTrue(active());
        assertEquals(List.of("§cThe Blood Moon can only rise at night!", "§4Blutmond wurde aktiviert!",
                "§cThe Blood Moon is already rising!"), console.getMessages());
        // A level 0 source fails the permission check, and dispatch throws.
        assertThrows(IllegalArgumentException.class, () -> server.getCommandDispatcher().execute("bloodmoon off", new CommandSourceStack(level, 0)));
    }

    @Test
    void offEndsTheBloodMoon() {
        start(13000);
        run("bloodmoon off");
        assertFalse(active());
        heard(List.of("§7Blutmond wurde deaktiviert!"), List.of("§4The Blood Moon has ended!"), false);
    }

    @Test
    void forceMarksTheNextNightOnce() {
        start(1000);
        // The first force only broadcasts; the second is refused on the console.
        run("bloodmoon force");
        run("bloodmoon force");
        assertTrue(data().isForced());
        heard(List.of("§cThe Blood Moon is already forced for the next night!"),
                List.of("§eThe next night will have a Blood Moon!"));
    }

    @Test
    void otherArgumentsAreToldTheUsage() {
        start(13000);
        run("bloodmoon maybe");
        assertEquals(List.of("§cVerwende /bloodmoon <on|off|force>"), console.getMessages());
        assertEquals(List.of("on", "off", "force"), server.getCommandDispatcher().getCompletionSuggestions("bloodmoon ", console));
    }

    @Test
    void anotherDimensionUsesTheOverworldState() {
        start(13000);
        // The nether has its own data storage, yet data() still reads the overworld, so the
        // commands run here change overworld state.
        ServerLevel nether = new ServerLevel(server, new DimensionDataStorage(world.resolve("nether")), null);
        nether.setOverworldClockTime(13000);
        console = new CommandSourceStack(nether, 4);
        run("bloodmoon force");
        run("bloodmoon on");
        assertTrue(data().isForced() && active());
        // Clearing the client flag and then joining in the nether shows that the join sync also
        // reads overworld state.
        BloodMoonState.setActive(false);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(nether, new BlockPos(0, 64, 0)));
        assertTrue(active());
    }

    @Test
    void scheduleRisesAtDuskOnTheRollAndEndsAtDawnOnTheTick() {
        roll = true;
        start(1000);
        // Jumping from 11999 to 12001 skips the dusk tick, so nothing rises even though the roll
        // is true; only a tick landing on 12000 starts it.
        tickTo(11999);
        tickTo(12001);
        assertFalse(active());
        tickTo(12000);
        // Still active at 23999; the tick onto 24000 ends it.
        tickTo(23999);
        assertTrue(active());
        tickTo(24000);
        assertFalse(active());
        heard(List.of(), List.of("§4The Blood Moon is rising!", "§4The Blood Moon has ended!"), true, false);
    }

    @Test
    void forcedDuskRisesWithoutTheRollAndClearsTheMark() {
        start(1000);
        // roll stays false, so an unforced dusk does not rise.
        tickTo(12000);
        assertFalse(active());
        data().setForced(true);
        tickTo(12000);
        assertTrue(active());
        assertFalse(data().isForced());
    }

    @Test
    void monstersSpawnEveryFortiethTickAtTheSurfaceNearEachPlayer() {
        start(13000);
        run("bloodmoon on");
        server.getPlayerList().placeNewPlayer(new ServerPlayer(level, new BlockPos(100, 70, -50)));
        // None at 13020; after 13040 and one more tick there are 4, within 20 blocks of x=100,
        // z=-50 and at y 64 rather than the player's 70.
        tickTo(13020);
        assertEquals(List.of(), level.monsters());
        tickTo(13040);
        server.tick();
        assertEquals(4, level.monsters().size());
        assertTrue(level.monsters().stream().allMatch(pos -> Math.abs(pos.x() - 100) <= 20 && Math.abs(pos.z() + 50) <= 20 && pos.y() == 64));
    }

    @Test
    void startKeepsASavedBloodMoonAtNightAndDropsItByDay() throws Exception {
        start(13000);
        run("bloodmoon on");
        run("bloodmoon force");
        // Written to disk so that the next start reads it back.
        level.getDataStorage().save();
        // A restart at 14000, still night, keeps both active and forced; a restart at 1000 drops
        // active.
        start(14000);
        assertTrue(active() && data().isForced());
        start(1000);
        assertFalse(active());
        // A record with no forced key decodes as not forced.
        assertFalse(BloodMoonSaveData.TYPE.codec().decode(Map.of("active", "true", "next_roll_at", "1", "reminder", "2")).isForced());
    }

    @Test
    void joiningPlayerIsSentTheStateThatTheClientApplies() {
        start(13000);
        run("bloodmoon on");
        // Clears only the static flag, so a true value after the join must come from the join's
        // sync payload.
        BloodMoonState.setActive(false);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(level, new BlockPos(0, 64, 0)));
        assertTrue(BloodMoonState.isActive());
    }

    @Test
    void bedKeepsPlayersAwakeDuringABloodMoon() {
        start(13000);
        // There is no problem outside a Blood Moon; during one, the sleep check gets the
        // stay-awake message.
        assertNull(NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent()).getProblem());
        run("bloodmoon on");
        assertEquals("§4The Blood Moon keeps you awake!",
                NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent()).getProblem().message().getString());
    }

    @Test
    void fogAndCloudsTurnRedByDarkness() {
        start(13000);
        run("bloodmoon on");
        // At 13000 darkness is 0.5, so a grey 0.2 fog becomes about 0.1745 red and 0.1078 blue.
        var fog = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(0.2F, 0.2F, 0.2F));
        assertEquals(0.174510F, fog.getRed(), 1e-5F);
        assertEquals(0.107845F, fog.getBlue(), 1e-5F);
        LevelRenderState state = new LevelRenderState();
        // White clouds become 0xFFA48484: alpha is kept and red ends above green and blue.
        state.cloudColor = 0xFFFFFFFF;
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(Minecraft.getInstance().level, state));
        assertEquals(0xFFA48484, state.cloudColor);
    }

    @Test
    void lightmapMixinRaisesTheSkyAndTintsItRed() throws Exception {
        // The mixin config must name the class for the handler to be applied in the game.
        assertTrue(new String(getClass().getResourceAsStream("/the_blood_moon.mixins.json").readAllBytes()).contains("BloodMoonLightmapMixin"));
        start(13000);
        run("bloodmoon on");
        LightmapRenderState state = new LightmapRenderState();
        state.skyFactor = 0.2F;
        new LightmapRenderStateExtractor().extract(state, 0.0F);
        // Reached by reflection with setAccessible and called with the extract state, the way the
        // injection calls it.
        var handler = BloodMoonLightmapMixin.class.getDeclaredMethod("thebloodmoon$bloodMoonLightmap",
                LightmapRenderState.class, float.class, CallbackInfo.class);
        handler.setAccessible(true);
        handler.invoke(new BloodMoonLightmapMixin(), state, 0.0F, new CallbackInfo("extract", false));
        // skyFactor rises from 0.2 to 0.375, and the sky light becomes (1, 0.5, 0.5).
        assertEquals(0.375F, state.skyFactor);
        assertEquals(new Vector3f(1.0F, 0.5F, 0.5F), state.skyLightColor);
    }

    @Test
    void darknessRisesAtDuskAndFadesBeforeDawnAndLerpKeepsAlpha() {
        long[] times = {6000L, 13000L, 18000L, 23000L};
        float[] darkness = {0.0F, 0.5F, 1.0F, 0.5F};
        for (int i = 0; i < times.length; i++) {
            // Each Level here is built on its own, without start().
            Level level = new Level();
            level.setOverworldClockTime(times[i]);
            assertEquals(darkness[i], BloodMoonRenderUtil.darkness(level));
        }
        // With t at 1.0 the RGB comes from the second colour, black, while the alpha 0x80 stays
        // from the first.
        assertEquals(0x80000000, BloodMoonRenderUtil.lerpColor(1.0F, 0x80FFFFFF, 0xFF000000));
    }
}
