/*
 * Handles the player-only /team command by dispatching on its first argument to operations on the
 * shared TeamManager singleton, which holds all team state. Owner-only subcommands look up the
 * caller's team with getPlayerTeam and compare its owner UUID to the caller's before acting. The
 * "global" branch is gated by func_70003_b(2, "team") and handed to handleGlobal, which parses its
 * own operands. Player names are resolved to UUIDs through the server's player list, first with
 * func_152612_a and then with a case-insensitive scan. Tab completion suggests subcommands, player
 * names and colours that fit each argument position.
 */
package com.lanvaren.teammod.command;

import com.lanvaren.teammod.data.Team;
import com.lanvaren.teammod.data.TeamColor;
import com.lanvaren.teammod.data.TeamManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Holds no fields; every call fetches TeamManager.getInstance() afresh, so all reads and changes
 * go to the one shared manager.
 */
public class CommandTeam extends CommandBase {

    @Override
    public String func_71517_b() { return "team"; }

    @Override
    public String func_71518_a(ICommandSender sender) { return "/team <create|invite|accept|reject|limit|kick|disband|global>"; }

    @Override
    public int func_82362_a() { return 0; }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Any sender that is not an EntityPlayerMP is refused here, because the cast on the next
        // statement would otherwise throw ClassCastException.
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + "Эту команду могут использовать только игроки!"));
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) sender;
        UUID uuid = player.func_110124_au();
        TeamManager manager = TeamManager.getInstance();

        // An empty argument array shows the usage text, which keeps args[0] below from throwing an
        // index exception.
        if (args.length == 0) {
            sendUsage(player);
            return;
        }

        // Only the subcommand is lower-cased, so "Create" and "CREATE" both match; later arguments
        // such as names and colours keep their case.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "create":
                if (args.length < 2) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team create <цвет>"));
                    return;
                }
                // fromName yields null for a name it does not know, which gives the error that
                // colour names must be in English.
                TeamColor color = TeamColor.fromName(args[1]);
                if (color == null) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Неизвестный цвет! Имена цветов должны быть на английском."));
                    return;
                }
                // createTeam reports only true or false, so the failure message lists all three
                // possible causes without saying which one applied.
                if (manager.createTeam(color, uuid)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Команда " + color.getFormatting() + color.getName() + TextFormatting.GREEN + " успешно создана!"));
                } else {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Не удалось создать команду (вы уже в команде, цвет занят, или достигнут лимит команд)."));
                }
                break;

            case "invite":
                if (args.length < 2) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team invite <ник>"));
                    return;
                }
                // getPlayerTeam returns null for a player with no team. Members who are not the
                // owner fail the equals test too, so only the owner can invite. The same check
                // guards limit, kick and disband.
                Team team = manager.getPlayerTeam(uuid);
                if (team == null || !team.getOwner().equals(uuid)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Только создатель команды может приглашать игроков!"));
                    return;
                }
                // An invite target must be found by func_152612_a; unlike kick, there is no
                // fallback name scan here.
                EntityPlayerMP targetInvite = server.func_184103_al().func_152612_a(args[1]);
                if (targetInvite == null) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Игрок не найден онлайн!"));
                    return;
                }
                // The invite is keyed by the target's UUID and the inviting team's colour. The
                // target is told only when invitePlayer returns true.
                if (manager.invitePlayer(targetInvite.func_110124_au(), team.getColor())) {
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Приглашение отправлено игроку " + targetInvite.func_70005_c_() + "."));
                    targetInvite.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Вы были приглашены в команду " + team.getColor().getFormatting() + team.getColor().getName() + TextFormatting.YELLOW + "! Введите /team accept чтобы принять."));
                } else {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Игрок уже в команде или имеет активное приглашение."));
                }
                break;

            case "accept":
                // Only the caller's UUID is passed, so TeamManager decides which pending invite
                // applies. False covers both a missing invite and a full team.
                if (manager.acceptInvite(uuid)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Вы успешно вступили в команду!"));
                } else {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "У вас нет активных приглашений или команда уже заполнена!"));
                }
                break;

            case "reject":
                // The result of rejectInvite is not checked, so the confirmation is sent even when
                // no invite was pending.
                manager.rejectInvite(uuid);
                player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Приглашения отклонены."));
                break;

            case "limit":
                if (args.length < 2) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team limit <число>"));
                    return;
                }
                Team teamLimit = manager.getPlayerTeam(uuid);
                if (teamLimit == null || !teamLimit.getOwner().equals(uuid)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Только создатель команды может изменять лимит!"));
                    return;
                }
                try {
                    // Parsing happens inside the try, so input that is not a number gets "Неверное
                    // число" instead of the exception reaching the caller.
                    int limit = Integer.parseInt(args[1]);
                    // The team limit is capped by the global per-team limit as it stands now;
                    // lowering the global limit later lowers team limits above it.
                    if (limit > manager.getGlobalPlayerLimit()) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Лимит не может быть больше глобального (" + manager.getGlobalPlayerLimit() + ")!"));
                        return;
                    }
                    // Example: with 3 members and a global limit of 5, "/team limit 2" is refused
                    // here, "3" and "4" are accepted, and "6" was already refused by the check
                    // above. A limit equal to the member count is allowed.
                    if (limit >= teamLimit.getMembers().size()) {
                        teamLimit.setLimit(limit);
                        // setLimit changes the Team object directly, so markDirty is called
                        // afterwards to flag the manager's data as changed.
                        manager.markDirty();
                        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Лимит команды изменен на " + limit + "."));
                    } else {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Лимит не может быть меньше текущего количества участников!"));
                    }
                } catch (NumberFormatException e) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Неверное число."));
                }
                break;

            case "kick":
                if (args.length < 2) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team kick <ник>"));
                    return;
                }
                Team teamKick = manager.getPlayerTeam(uuid);
                if (teamKick == null || !teamKick.getOwner().equals(uuid)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Только создатель команды может выгонять игроков!"));
                    return;
                }
                EntityPlayerMP targetKick = server.func_184103_al().func_152612_a(args[1]);
                // The exact lookup is tried first; if it yields null, getPlayerUUIDByName retries
                // with a name match that ignores case.
                UUID kickId = targetKick != null ? targetKick.func_110124_au() : getPlayerUUIDByName(server, args[1]);
                if (kickId == null) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Игрок не найден."));
                    return;
                }
                // The owner is a member of their own team, so without this check the membership
                // test below would let the owner kick themselves.
                if (kickId.equals(uuid)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Вы не можете кикнуть себя!"));
                    return;
                }
                // Testing membership of the caller's own team keeps an owner from removing players
                // from other teams, since kickPlayer takes only a UUID. The confirmation echoes
                // the name as typed.
                if (teamKick.isMember(kickId)) {
                    manager.kickPlayer(kickId);
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Игрок " + args[1] + " исключен из команды."));
                    // Only a target found by func_152612_a is told; one found by the fallback scan
                    // gets no message.
                    if (targetKick != null) {
                        targetKick.func_145747_a(new TextComponentString(TextFormatting.RED + "Вас исключили из команды."));
                    }
                } else {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Игрок не в вашей команде!"));
                }
                break;

            case "disband":
                Team teamDisband = manager.getPlayerTeam(uuid);
                if (teamDisband == null || !teamDisband.getOwner().equals(uuid)) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Только создатель команды может распустить её!"));
                    return;
                }
                // The team is chosen by the colour of the caller's own team, so an owner can
                // disband only that team.
                manager.disbandTeam(teamDisband.getColor());
                player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Команда распущена."));
                break;

            case "global":
                // The permission check comes before the argument count, so a player without rights
                // gets the refusal, not the global usage text.
                if (!player.func_70003_b(2, "team")) { // Уровень OP 2
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "У вас нет прав для использования глобальных команд!"));
                    return;
                }
                // Makes sure args[1] exists before handleGlobal reads it as the subcommand.
                if (args.length < 2) {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team global <limit|teams|kick|join|disband> ..."));
                    return;
                }
                handleGlobal(server, player, manager, args);
                break;

            default:
                sendUsage(player);
                break;
        }
    }

    /**
     * args[0] is "global", args[1] picks the action and args[2] onward are its operands. A single
     * try around the switch catches NumberFormatException from both the limit and teams parses.
     */
    private void handleGlobal(MinecraftServer server, EntityPlayerMP player, TeamManager manager, String[] args) {
        String subCommand = args[1].toLowerCase();
        try {
            switch (subCommand) {
                case "limit":
                    if (args.length < 3) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team global limit <число>"));
                        return;
                    }
                    // The parsed value goes to the manager as it is, with no bounds check in this
                    // class. Per-team limits set later are capped against it, as in the owner
                    // branch.
                    int globalPlayerLimit = Integer.parseInt(args[2]);
                    manager.setGlobalPlayerLimit(globalPlayerLimit);
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Глобальный лимит игроков в команде установлен на " + globalPlayerLimit + "."));
                    break;

                case "teams":
                    if (args.length < 3) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team global teams <число>"));
                        return;
                    }
                    int globalTeamLimit = Integer.parseInt(args[2]);
                    manager.setGlobalTeamLimit(globalTeamLimit);
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Глобальный лимит количества команд установлен на " + globalTeamLimit + "."));
                    break;

                case "kick":
                    if (args.length < 3) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team global kick <ник>"));
                        return;
                    }
                    EntityPlayerMP targetGlobalKick = server.func_184103_al().func_152612_a(args[2]);
                    // The lookup is the same two-step resolution as the owner kick, but with no
                    // membership or self check, so an operator can remove any player, including a
                    // team owner.
                    UUID globalKickId = targetGlobalKick != null ? targetGlobalKick.func_110124_au() : getPlayerUUIDByName(server, args[2]);
                    if (globalKickId == null) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Игрок не найден."));
                        return;
                    }
                    // A false return is reported as the player not being in any team.
                    if (manager.kickPlayer(globalKickId)) {
                        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Игрок успешно кикнут из своей команды."));
                    } else {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Игрок не состоит ни в одной команде."));
                    }
                    break;

                case "join":
                    if (args.length < 4) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team global join <ник> <цвет>"));
                        return;
                    }
                    EntityPlayerMP targetJoin = server.func_184103_al().func_152612_a(args[2]);
                    UUID joinId = targetJoin != null ? targetJoin.func_110124_au() : getPlayerUUIDByName(server, args[2]);
                    if (joinId == null) {
                        // The failure text says "online", matching the fact that both lookup steps
                        // search the server's player list.
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Игрок не найден онлайн."));
                        return;
                    }
                    TeamColor color = TeamColor.fromName(args[3]);
                    // Joining requires an existing team, so an unknown colour and a colour with no
                    // team give the same error.
                    if (color == null || manager.getTeam(color) == null) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Команда с таким цветом не существует!"));
                        return;
                    }
                    // Invites are skipped. A false return from joinTeam is reported only as a full
                    // team.
                    if (manager.joinTeam(joinId, color)) {
                        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Игрок принудительно добавлен в команду."));
                        if (targetJoin != null) {
                            targetJoin.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Вас переместили в команду " + color.getFormatting() + color.getName() + TextFormatting.GREEN + "."));
                        }
                    } else {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Не удалось добавить (команда заполнена)."));
                    }
                    break;

                case "disband":
                    if (args.length < 3) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Использование: /team global disband <цвет>"));
                        return;
                    }
                    TeamColor disbandColor = TeamColor.fromName(args[2]);
                    // There is no ownership check; an operator can disband any existing team by
                    // colour.
                    if (disbandColor == null || manager.getTeam(disbandColor) == null) {
                        player.func_145747_a(new TextComponentString(TextFormatting.RED + "Команда не найдена."));
                        return;
                    }
                    manager.disbandTeam(disbandColor);
                    player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Команда распущена."));
                    break;

                default:
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Неизвестная глобальная подкоманда!"));
                    break;
            }
        } catch (NumberFormatException e) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Неверное числовое значение."));
        }
    }

    /**
     * Prints one line per owner-level subcommand. The global line is shown only when the same
     * permission check as the global branch passes.
     */
    private void sendUsage(EntityPlayerMP player) {
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "--- Команды ---"));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "/team create <цвет> - Создать команду"));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "/team invite <ник> - Пригласить игрока"));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "/team accept/reject - Принять/отклонить"));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "/team limit <число> - Лимит игроков"));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "/team kick <ник> - Выгнать игрока"));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "/team disband - Распустить команду"));
        if (player.func_70003_b(2, "team")) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "/team global limit/teams/kick/join/disband"));
        }
    }

    /**
     * Scans the list returned by func_181057_v in order, comparing names with equalsIgnoreCase. It
     * returns the first match's UUID, or null if none match; for example "steve" finds a player
     * named "Steve".
     */
    private UUID getPlayerUUIDByName(MinecraftServer server, String name) {
        for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
            if (p.func_70005_c_().equalsIgnoreCase(name)) {
                return p.func_110124_au();
            }
        }
        return null;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_71530_a(args, new String[]{"create", "invite", "accept", "reject", "limit", "kick", "disband", "global"});
        }
        if (args.length == 2) {
            // Only colours with no team yet are offered, because createTeam fails on a taken
            // colour.
            if (args[0].equalsIgnoreCase("create")) {
                List<String> colors = new ArrayList<>();
                for (TeamColor color : TeamColor.values()) {
                    if (TeamManager.getInstance().getTeam(color) == null) {
                        colors.add(color.getName());
                    }
                }
                return func_175762_a(args, colors);
            } else if (args[0].equalsIgnoreCase("invite") || args[0].equalsIgnoreCase("kick")) {
                // Invite and kick suggest names from func_71213_z; players who are already in a
                // team are not filtered out.
                return func_71530_a(args, server.func_71213_z());
            } else if (args[0].equalsIgnoreCase("global")) {
                return func_71530_a(args, new String[]{"limit", "teams", "kick", "join", "disband"});
            }
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("global")) {
            if (args[1].equalsIgnoreCase("kick") || args[1].equalsIgnoreCase("join")) {
                return func_71530_a(args, server.func_71213_z());
            } else if (args[1].equalsIgnoreCase("disband")) {
                List<String> activeColors = new ArrayList<>();
                // The global disband word suggests only the keys of getTeams, meaning colours that
                // currently have a team, which matches the existence check in handleGlobal.
                for (TeamColor color : TeamManager.getInstance().getTeams().keySet()) {
                    activeColors.add(color.getName());
                }
                return func_175762_a(args, activeColors);
            }
        }
        // The fourth word of global join is a colour, and only existing teams are offered, since
        // joining a missing team is refused.
        if (args.length == 4 && args[0].equalsIgnoreCase("global") && args[1].equalsIgnoreCase("join")) {
            List<String> activeColors = new ArrayList<>();
            for (TeamColor color : TeamManager.getInstance().getTeams().keySet()) {
                activeColors.add(color.getName());
            }
            return func_175762_a(args, activeColors);
        }
        // Any other position or subcommand gets no suggestions, including accept, reject, limit
        // and disband, which take no completable argument.
        return Collections.emptyList();
    }
}
