/*
 * Runs the server-side blood moon cycle from the overworld clock. At startup it reconciles the
 * saved state with the time of day and copies it into the static flag. At login it sends the saved
 * state to the joining player. Each tick it ends the event at dawn, may start it at dusk, and
 * spawns extra monsters around players while it is active.
 */
package net.mcreator.thebloodmoon;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class BloodMoonScheduler {
    private static final int SPAWN_INTERVAL_TICKS = 40;
    private static final int SPAWN_ATTEMPTS_PER_PLAYER = 4;
    /**
     * Spawn offsets range from -20 to 19 on each horizontal axis, because nextInt(40) yields 0 to
     * 39.
     */
    private static final int SPAWN_RADIUS = 20;

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        ServerLevel level = event.getServer().overworld();
        BloodMoonSaveData data = BloodMoonSaveData.get(level);
        // A saved blood moon is dropped if the server starts during the day
        if (data.isActive()) {
            if (level.getOverworldClockTime() % 24000L < 12000L) {
                data.setActive(false);
                data.setReminder(0L);
            }
        }
        BloodMoonState.setActive(data.isActive());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Reads the overworld data whatever dimension the player is in.
            BloodMoonNetwork.sendToPlayer(player, BloodMoonSaveData.get(player.level()).isActive());
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        ServerLevel level = event.getServer().overworld();
        long time = level.getOverworldClockTime();
        BloodMoonSaveData data = BloodMoonSaveData.get(level);

        // Ends at dawn; at dusk starts if forced, otherwise with a 50% chance
        if (data.isActive() && (time % 24000L) == 0L) {
            data.setActive(false);
            data.setReminder(0L);
            BloodMoonState.setActive(false);
            broadcastEnd(level);
            BloodMoonNetwork.sendToAllPlayers(false);

        } else if (!data.isActive() && (time % 24000L) == 12000L) {
            // A forced night always starts; otherwise nextBoolean gives even odds. forced is
            // cleared once it has been used.
            if (data.isForced() || level.getRandom().nextBoolean()) {
                data.setActive(true);
                data.setForced(false);
                BloodMoonState.setActive(true);
                broadcastStart(level);
                BloodMoonNetwork.sendToAllPlayers(true);
            }
        }

        // Example: a clock of 13040 divides evenly by 40, so a spawn pass runs on that tick.
        if (data.isActive() && time % SPAWN_INTERVAL_TICKS == 0L) {
            spawnExtraMonsters(level);
        }
    }
    
    private static void spawnExtraMonsters(ServerLevel level) {
        // Only players in the overworld are iterated.
        for (var player : level.players()) {
            BlockPos playerPos = player.blockPosition();
            for (int i = 0; i < SPAWN_ATTEMPTS_PER_PLAYER; i++) {
                int x = playerPos.getX() + level.getRandom().nextInt(SPAWN_RADIUS * 2) - SPAWN_RADIUS;
                int z = playerPos.getZ() + level.getRandom().nextInt(SPAWN_RADIUS * 2) - SPAWN_RADIUS;
                // The WORLD_SURFACE height is the y just above the highest non-air block, so spawn
                // positions can land on roofs or trees.
                int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
                
                // The vanilla spawner still applies its own rules, so an attempt may spawn
                // nothing.
                NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, level, new BlockPos(x, y, z));
            }
        }
    }
    
    private static void broadcastStart(ServerLevel level) {
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("§4The Blood Moon is rising!"), false
        );
    }

    private static void broadcastEnd(ServerLevel level) {
        level.getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("§4The Blood Moon has ended!"), false
        );
    }
}
