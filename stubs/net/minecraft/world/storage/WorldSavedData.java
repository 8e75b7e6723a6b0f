// Stand-in for Minecraft 1.12.2's WorldSavedData (not the game's code).
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData {
    final String name;
    boolean dirty;

    public WorldSavedData(String name) {
        this.name = name;
    }

    public abstract void func_76184_a(NBTTagCompound nbt);

    public abstract NBTTagCompound func_189551_b(NBTTagCompound compound);

    public void func_76185_a() {
        dirty = true;
    }
}
