/*
 * Persists the blood moon state in the overworld's saved-data storage so that it survives
 * restarts. get always resolves to the overworld storage, so every level shares one instance,
 * which is created empty on first access. Setters mark the data dirty so it is written at the next
 * save. active and forced are marked dirty only when their value actually changes.
 */
package net.mcreator.thebloodmoon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class BloodMoonSaveData extends SavedData {

    /**
     * active, next_roll_at and reminder are required when loading. forced defaults to false, so
     * saved data without that field still loads.
     */
    private static final Codec<BloodMoonSaveData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                    Codec.BOOL.fieldOf("active").forGetter(data -> data.active),
                    Codec.LONG.fieldOf("next_roll_at").forGetter(data -> data.nextRollAt),
                    Codec.LONG.fieldOf("reminder").forGetter(data -> data.reminder),
                    Codec.BOOL.optionalFieldOf("forced", false).forGetter(data -> data.forced)
            )
            .apply(instance, (active, nextRollAt, reminder, forced) -> new BloodMoonSaveData(active, nextRollAt, reminder, forced)));

    public static final SavedDataType<BloodMoonSaveData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("the_blood_moon", "blood_moon_state"),
            BloodMoonSaveData::new,
            CODEC
    );

    private boolean active;
    private boolean forced;
    /**
     * Newly created data starts at -1, while loaded data takes its stored value.
     */
    private long nextRollAt = -1L;
    private long reminder;

    public BloodMoonSaveData() {
    }

    public BloodMoonSaveData(boolean active, long nextRollAt, long reminder, boolean forced) {
        this.active = active;
        this.nextRollAt = nextRollAt;
        this.reminder = reminder;
        this.forced = forced;
    }

    public static BloodMoonSaveData get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            this.setDirty();
        }
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        if (this.forced != forced) {
            this.forced = forced;
            this.setDirty();
        }
    }

    public long getNextRollAt() {
        return nextRollAt;
    }

    public void setNextRollAt(long nextRollAt) {
        this.nextRollAt = nextRollAt;
        this.setDirty();
    }

    public long getReminder() {
        return reminder;
    }

    public void setReminder(long reminder) {
        this.reminder = reminder;
        this.setDirty();
    }

    /**
     * Counts down by one. At zero or below, it clamps to zero and clears active, so a single call
     * starting from 1 ends the blood moon. It changes only the saved flag, not the static flag or
     * the clients.
     */
    public void decrementReminder() {
        this.reminder -= 1L;
        if (this.reminder <= 0L) {
            this.reminder = 0L;
            this.active = false;
        }
        this.setDirty();
    }
}
