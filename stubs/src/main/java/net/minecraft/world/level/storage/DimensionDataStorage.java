// Stand-in for Minecraft's data storage: saves through each type's codec.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, this::load);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<SavedDataType<?>, SavedData> entry : cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                Properties properties = new Properties();
                // Saved as a Java properties file of the codec's encoded values, not NBT as in
                // Minecraft.
                properties.putAll((Map<?, ?>) ((Codec) entry.getKey().codec()).encode(entry.getValue()));
                try (Writer writer = Files.newBufferedWriter(file(entry.getKey()))) {
                    properties.store(writer, null);
                }
                entry.getValue().setDirty(false);
            }
        }
    }

    private <T extends SavedData> T load(SavedDataType<T> type) {
        if (!Files.exists(file(type))) {
            return type.constructor().get();
        }
        try (Reader reader = Files.newBufferedReader(file(type))) {
            Properties properties = new Properties();
            properties.load(reader);
            // Every value read from the file is a string, and the codec decodes that string.
            return type.codec().decode(properties);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().path() + ".properties");
    }
}
