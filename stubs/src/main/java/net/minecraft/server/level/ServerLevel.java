// Stand-in for Minecraft's ServerLevel: a flat world.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Random random;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<BlockPos> monsters = new ArrayList<>();

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage, Random random) {
        this.server = server;
        this.dataStorage = dataStorage;
        this.random = random;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public Random getRandom() {
        return random;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public List<BlockPos> monsters() {
        return monsters;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        // Every column is 64 high here, whatever the heightmap type and coordinates.
        return 64;
    }
}
