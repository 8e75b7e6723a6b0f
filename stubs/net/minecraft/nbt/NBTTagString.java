// Stand-in for Minecraft 1.12.2's NBTTagString (not the game's code).
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    final String value;

    public NBTTagString(String value) {
        super(8);
        this.value = value;
    }
}
