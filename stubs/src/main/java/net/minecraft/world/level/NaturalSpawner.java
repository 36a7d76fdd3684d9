// Stand-in for Minecraft's NaturalSpawner: records one monster a call.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;

public class NaturalSpawner {
    public static void spawnCategoryForPosition(MobCategory category, ServerLevel level, BlockPos pos) {
        level.monsters().add(pos);
    }
}
