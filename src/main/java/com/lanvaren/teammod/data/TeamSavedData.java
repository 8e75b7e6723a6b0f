/*
 * Adapts the TeamManager singleton to per-world saved data: this object stores nothing itself, and
 * its read and write overrides just pass the NBT compound to and from TeamManager. get returns the
 * instance stored under DATA_NAME, creating and storing a new one when none exists.
 */
package com.lanvaren.teammod.data;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;

public class TeamSavedData extends WorldSavedData {
    private static final String DATA_NAME = "lanvaren_teams";

    public TeamSavedData() {
        super(DATA_NAME);
    }

    public TeamSavedData(String name) {
        super(name);
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        TeamManager.getInstance().readFromNBT(nbt);
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        return TeamManager.getInstance().writeToNBT(compound);
    }

    public static TeamSavedData get(World world) {
        MapStorage storage = world.func_175693_T();
        TeamSavedData instance = (TeamSavedData) storage.func_75742_a(TeamSavedData.class, DATA_NAME);

        if (instance == null) {
            instance = new TeamSavedData();
            storage.func_75745_a(DATA_NAME, instance);
        }
        return instance;
    }
}
