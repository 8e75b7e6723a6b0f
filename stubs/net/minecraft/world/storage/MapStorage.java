// Stand-in for Minecraft 1.12.2's MapStorage (not the game's code): world data kept in
// <world folder>/data/<name>.dat, written with Java serialization.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A file that cannot be read throws IllegalStateException in this stub, unlike Minecraft, which
 * logs the error instead of throwing.
 */
public class MapStorage {
    private final File dataFolder;
    private final Map<String, WorldSavedData> loaded = new HashMap<>();

    public MapStorage(File worldFolder) {
        this.dataFolder = new File(worldFolder, "data");
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
        WorldSavedData data = loaded.get(name);
        File file = new File(dataFolder, name + ".dat");
        if (data == null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                data = type.getConstructor(String.class).newInstance(name);
                data.func_76184_a((NBTTagCompound) in.readObject());
                loaded.put(name, data);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load " + file, e);
            }
        }
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        loaded.put(name, data);
    }

    /** Writes each data marked dirty; the server calls it when it stops. */
    public void save() throws IOException {
        for (WorldSavedData data : loaded.values()) {
            if (data.dirty) {
                dataFolder.mkdirs();
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dataFolder, data.name + ".dat")))) {
                    out.writeObject(data.func_189551_b(new NBTTagCompound()));
                }
                data.dirty = false;
            }
        }
    }
}
