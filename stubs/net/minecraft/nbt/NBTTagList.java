// Stand-in for Minecraft 1.12.2's NBTTagList (not the game's code).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    final List<NBTBase> tags = new ArrayList<>();

    public NBTTagList() {
        super(9);
    }

    public void func_74742_a(NBTBase tag) {
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public String func_150307_f(int i) {
        // An index out of range throws here, whereas Minecraft's list gives an empty string.
        NBTBase tag = tags.get(i);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).value : "";
    }

    public NBTTagCompound func_150305_b(int i) {
        NBTBase tag = tags.get(i);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }
}
