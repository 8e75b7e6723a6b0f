// Stand-in for Minecraft 1.12.2's NBTBase (not the game's code): a tag with its type id.
package net.minecraft.nbt;

import java.io.Serializable;

public abstract class NBTBase implements Serializable {
    /** 8 string, 9 list, 10 compound. */
    final int id;

    NBTBase(int id) {
        this.id = id;
    }
}
