// Stand-in for Minecraft 1.12.2's World (not the game's code): one world serves every dimension.
package net.minecraft.world;

import java.io.File;

import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.world.storage.MapStorage;

public class World {
    private final MapStorage storage;
    private final Scoreboard scoreboard = new Scoreboard();

    public World(File folder) {
        this.storage = new MapStorage(folder);
    }

    public MapStorage func_175693_T() {
        return storage;
    }

    public Scoreboard func_96441_U() {
        return scoreboard;
    }
}
