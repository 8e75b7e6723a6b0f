// Stand-in for Minecraft 1.12.2's CommandBase (not the game's code): the members the mod calls.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract int func_82362_a();

    /**
     * Abstract in this stub, whereas Minecraft's CommandBase gives a default that asks the sender
     * for the required permission level.
     */
    public abstract boolean func_184882_a(MinecraftServer server, ICommandSender sender);

    public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

    public abstract List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos);

    /** The options that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... options) {
        return func_175762_a(args, Arrays.asList(options));
    }

    public static List<String> func_175762_a(String[] args, Collection<?> options) {
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<>();
        for (Object option : options) {
            String text = String.valueOf(option);
            if (text.regionMatches(true, 0, last, 0, last.length())) {
                matches.add(text);
            }
        }
        return matches;
    }
}
