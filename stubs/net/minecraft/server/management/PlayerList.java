// Stand-in for Minecraft 1.12.2's PlayerList (not the game's code): the online players.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Lookup by name here matches exact case, unlike Minecraft, whose lookup by name ignores case.
 */
public class PlayerList {
    private final List<EntityPlayerMP> players = new ArrayList<>();

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equals(name)) {
                return player;
            }
        }
        return null;
    }

    public EntityPlayerMP func_177451_a(UUID uuid) {
        for (EntityPlayerMP player : players) {
            if (player.func_110124_au().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }
}
