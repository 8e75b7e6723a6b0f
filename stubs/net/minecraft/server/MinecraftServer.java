// Stand-in for Minecraft 1.12.2's server (not the game's code): it holds the players, the one
// world and the registered commands, and acts on the stand-in server's console lines.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {
    public final Map<String, CommandBase> commands = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final World world;

    public MinecraftServer(File worldFolder) {
        this.world = new World(worldFolder);
        FMLCommonHandler.instance().server = this;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        System.out.println("[Server] " + component);
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    /**
     * Every dimension gives the one world here, whereas Minecraft's server looks the world up by
     * its dimension id.
     */
    public World func_71218_a(int dimension) {
        return world;
    }

    public String[] func_71213_z() {
        return playerList.func_181057_v().stream().map(EntityPlayerMP::func_70005_c_).toArray(String[]::new);
    }

    /** Acts on one console line, then runs one tick. */
    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        if (line.startsWith("/")) {
            execute(this, line.substring(1));
        } else if (words[0].equals("login") && words.length > 1) {
            byte[] offlineName = ("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8);
            EntityPlayerMP player = new EntityPlayerMP(words[1], UUID.nameUUIDFromBytes(offlineName), words.length > 2 && words[2].equals("op") ? 4 : 0);
            playerList.func_181057_v().add(player);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        } else if (words[0].equals("logout") && words.length > 1 && online(words[1]) != null) {
            EntityPlayerMP player = online(words[1]);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            playerList.func_181057_v().remove(player);
        } else if (words[0].equals("complete") && words.length > 2 && online(words[1]) != null) {
            String[] parts = words[2].substring(1).split(" ", -1);
            CommandBase command = commands.get(parts[0]);
            List<String> completions = command == null ? null : command.func_184883_a(this, online(words[1]), Arrays.copyOfRange(parts, 1, parts.length), null);
            System.out.println("[Completions] " + completions);
        } else if (words.length > 1 && online(words[0]) != null) {
            EntityPlayerMP player = online(words[0]);
            String text = line.substring(words[0].length() + 1);
            if (text.startsWith("/")) {
                execute(player, text.substring(1));
            } else {
                ServerChatEvent event = new ServerChatEvent(player, text, new TextComponentString("<" + words[0] + "> " + text));
                MinecraftForge.EVENT_BUS.post(event);
                for (EntityPlayerMP receiver : playerList.func_181057_v()) {
                    receiver.func_145747_a(event.getComponent());
                }
            }
        } else {
            func_145747_a(new TextComponentString("Not understood (is the player online?): " + line));
        }
        // Each console line ends with one start tick event and one end tick event, whereas
        // Minecraft posts them once per game tick from its own loop.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    private EntityPlayerMP online(String name) {
        return playerList.func_152612_a(name);
    }

    private void execute(ICommandSender sender, String line) {
        String[] parts = line.split(" ");
        CommandBase command = commands.get(parts[0]);
        try {
            if (command == null) {
                // Fixed English text here; Minecraft sends translated messages for an unknown
                // command and for missing permission.
                throw new CommandException("Unknown command: /" + parts[0]);
            }
            if (!command.func_184882_a(this, sender)) {
                throw new CommandException("You do not have permission to use this command.");
            }
            // A runtime exception from the command escapes this method, whereas Minecraft catches
            // it and tells the sender an error occurred.
            command.func_184881_a(this, sender, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (WrongUsageException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Usage: " + e.getMessage()));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + e.getMessage()));
        }
    }

    /** Saves the world's data; the server is then gone. */
    public void stop() throws IOException {
        world.func_175693_T().save();
        FMLCommonHandler.instance().server = null;
    }
}
