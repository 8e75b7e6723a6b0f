// Stand-in for Minecraft 1.12.2's NBTTagCompound (not the game's code): values by key, ints kept
// as Integer and every other value as its tag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> values = new HashMap<>();

    public NBTTagCompound() {
        super(10);
    }

    public void func_74778_a(String key, String value) {
        values.put(key, new NBTTagString(value));
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public void func_74782_a(String key, NBTBase tag) {
        values.put(key, tag);
    }

    public String func_74779_i(String key) {
        Object value = values.get(key);
        return value instanceof NBTTagString ? ((NBTTagString) value).value : "";
    }

    public int func_74762_e(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }

    /** The list when each of its elements has the given type id, else an empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        Object value = values.get(key);
        if (value instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) value;
            if (list.tags.stream().allMatch(tag -> tag.id == type)) {
                return list;
            }
        }
        return new NBTTagList();
    }
}
