// Stand-in for Forge's FMLServerStartingEvent (not Forge's code).
package net.minecraftforge.fml.common.event;

import net.minecraft.command.CommandBase;
import net.minecraft.server.MinecraftServer;

/**
 * Commands are registered under their name only; Forge also registers their aliases.
 */
public class FMLServerStartingEvent {
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void registerServerCommand(CommandBase command) {
        server.commands.put(command.func_71517_b(), command);
    }
}
