/*
 * Implements the /alliance chat command, through which a team owner invites, accepts, rejects or
 * leaves alliances between colour teams. Execution first requires a player sender who is in a team
 * and owns it, then dispatches on the first argument; every action except leave needs a second
 * argument parsed by TeamColor.fromName. All state changes go through the TeamManager singleton,
 * and this class only turns its boolean results into coloured chat replies. Tab completion offers
 * the four actions and then colour names.
 */
package com.lanvaren.teammod.command;

import com.lanvaren.teammod.data.Team;
import com.lanvaren.teammod.data.TeamColor;
import com.lanvaren.teammod.data.TeamManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandAlliance extends CommandBase {

    @Override
    public String func_71517_b() {
        // The name typed after the slash, matching the usage text below.
        return "alliance";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/alliance <invite|accept|reject|leave> [TeamColor]";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Console and command-block senders are refused because the team lookup below needs a
        // player UUID.
        if (!(sender instanceof EntityPlayerMP)) {
            throw new CommandException("Only players can use this command.");
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;
        TeamManager manager = TeamManager.getInstance();
        Team playerTeam = manager.getPlayerTeam(player.func_110124_au());

        // Membership and ownership are checked before the argument count, so a non-owner typing
        // /alliance with no arguments gets the ownership message rather than the usage text.
        if (playerTeam == null) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "You must be in a team to use alliance commands."));
            return;
        }

        TeamColor playerColor = playerTeam.getColor();

        if (!playerTeam.getOwner().equals(player.func_110124_au())) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Only the team owner can manage alliances."));
            return;
        }

        if (args.length < 1) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // Lower-casing makes actions case-insensitive, e.g. "INVITE" reaches the invite case.
        String action = args[0].toLowerCase();

        // leave is handled before any colour is parsed because it takes no second argument; extra
        // arguments are ignored.
        if (action.equals("leave")) {
            if (manager.leaveAlliance(playerColor)) {
                player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Your team has left its alliance."));
            } else {
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "Your team is not in an alliance."));
            }
            return;
        }

        if (args.length < 2) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        String teamArg = args[1];
        // Matches display names, so "darkblue" or "DarkBlue" work but the constant name
        // "DARK_BLUE" gives null.
        TeamColor targetColor = TeamColor.fromName(teamArg);
        if (targetColor == null) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Invalid team color: " + teamArg));
            return;
        }

        switch (action) {
            case "invite":
                // Fails only when either team doesn't exist or both colours are the same; a newer
                // invite to the same target overwrites an older one from another team.
                if (manager.inviteAlliance(playerColor, targetColor)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Alliance invite sent to " + targetColor.getName() + " team."));
                    // Notify target team owner
                    Team targetTeam = manager.getTeam(targetColor);
                    if (targetTeam != null) {
                        // When this lookup yields null the owner gets no notice, but the invite
                        // stored above stays pending.
                        EntityPlayerMP targetOwner = server.func_184103_al().func_177451_a(targetTeam.getOwner());
                        if (targetOwner != null) {
                            targetOwner.func_145747_a(new TextComponentString(TextFormatting.YELLOW + playerColor.getName() + " team has invited your team to an alliance! Use /alliance accept " + playerColor.getName() + " to join."));
                        }
                    }
                } else {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Could not invite that team. Make sure they exist and you are not inviting your own team."));
                }
                break;
            case "accept":
                // Only a pending invite from the typed team is accepted.
                if (manager.acceptAlliance(playerColor, targetColor)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Successfully joined the alliance!"));
                } else {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "You have no pending invite from that team."));
                }
                break;
            case "reject":
                // Always reports success, even when no invite from that team was pending.
                manager.rejectAlliance(playerColor, targetColor);
                player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Alliance invite rejected."));
                break;
            default:
                // An unknown word arrives here only after a valid colour was parsed, so "/alliance
                // foo Red" gives the usage text while "/alliance foo Bogus" gives the
                // invalid-colour message.
                throw new WrongUsageException(func_71518_a(sender));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // Filtered by case-insensitive prefix: one argument "in" yields invite; after invite,
        // accept or reject, "dark" yields the six Dark colours. leave gets no colour list.
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            String[] actions = {"invite", "accept", "reject", "leave"};
            for (String action : actions) {
                if (action.startsWith(args[0].toLowerCase())) completions.add(action);
            }
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("invite") || args[0].equalsIgnoreCase("accept") || args[0].equalsIgnoreCase("reject"))) {
            for (TeamColor color : TeamColor.values()) {
                if (color.getName().toLowerCase().startsWith(args[1].toLowerCase())) {
                    completions.add(color.getName());
                }
            }
        }
        return completions;
    }
}
