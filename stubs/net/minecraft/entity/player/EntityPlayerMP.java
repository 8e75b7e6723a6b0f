// Stand-in for Minecraft 1.12.2's EntityPlayerMP (not the game's code): a logged-in player who
// prints each message he receives as "[name] text".
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.ITextComponent;

public class EntityPlayerMP implements ICommandSender {
    private final String name;
    private final UUID uuid;
    private final int opLevel;

    public EntityPlayerMP(String name, UUID uuid, int opLevel) {
        this.name = name;
        this.uuid = uuid;
        this.opLevel = opLevel;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        System.out.println("[" + name + "] " + component);
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        // Ignores the command name; Minecraft always allows tell, help and me.
        return opLevel >= level;
    }
}
