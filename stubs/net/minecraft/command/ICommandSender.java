// Stand-in for Minecraft 1.12.2's ICommandSender (not the game's code): the members the mod calls.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
    void func_145747_a(ITextComponent component);

    boolean func_70003_b(int level, String command);

    String func_70005_c_();
}
