// Stand-in for Minecraft's server: one overworld, ticked by hand.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Random;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> commandDispatcher = new CommandDispatcher<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;

    public MinecraftServer(Path worldFolder, Random random) {
        overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder), random);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commandDispatcher));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return commandDispatcher;
    }

    public void tick() {
        // Each tick adds one to the clock and posts only ServerTickEvent.Post, not the Pre event
        // NeoForge also posts.
        overworld.setOverworldClockTime(overworld.getOverworldClockTime() + 1);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
