/*
 * Keeps team membership consistent between the server's TeamManager, the scoreboard and connected
 * clients. Any change marks the manager dirty, and at the end of the next server tick the
 * scoreboard is rebuilt and a full snapshot is broadcast. A joining player gets an immediate
 * snapshot and then sets the dirty flag, so the broadcast follows on the next tick. Chat lines
 * from players in a team have the sender's name coloured with that team's formatting.
 */
package com.lanvaren.teammod.handler;

import com.lanvaren.teammod.data.Team;
import com.lanvaren.teammod.data.TeamColor;
import com.lanvaren.teammod.data.TeamManager;
import com.lanvaren.teammod.data.TeamSavedData;
import com.lanvaren.teammod.network.NetworkHandler;
import com.lanvaren.teammod.network.PacketSyncTeams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class PlayerEventHandler {

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only in the END phase handles the dirty flag once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        TeamManager manager = TeamManager.getInstance();
        if (manager.isDirty()) {
            MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
            if (server != null) {
                updateScoreboardAndSync(server, manager);
                TeamSavedData.get(server.func_71218_a(0)).func_76185_a();
            }
            // The flag is cleared even when no server instance exists, so a change made then is
            // never synced later.
            manager.setDirty(false);
        }
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            Map<TeamColor, UUID> alliances = new HashMap<>();
            for (Map.Entry<TeamColor, Team> entry : TeamManager.getInstance().getTeams().entrySet()) {
                if (entry.getValue().getAllianceId() != null) {
                    alliances.put(entry.getKey(), entry.getValue().getAllianceId());
                }
            }
            // The snapshot goes only to the joining player, so the client has team data before the
            // next tick's broadcast.
            NetworkHandler.INSTANCE.sendTo(new PacketSyncTeams(TeamManager.getInstance().getPlayerTeams(), alliances), player);
            
            // Marking dirty makes the next tick place the new player into its scoreboard team and
            // resend the snapshot to everyone.
            TeamManager.getInstance().markDirty();
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // func_110124_au yields the player's UUID (it is stored as a UUID in onServerChat), and
        // any pending invite for that UUID is dropped.
        TeamManager.getInstance().clearInvite(event.player.func_110124_au());
    }

    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        UUID uuid = event.getPlayer().func_110124_au();
        TeamColor color = TeamManager.getInstance().getPlayerTeams().get(uuid);
        // Players with no team keep the default chat line unchanged.
        if (color != null) {
            String name = event.getUsername();
            // RESET after the name stops the team colour from running into the message text.
            ITextComponent component = new TextComponentString("<" + color.getFormatting() + name + TextFormatting.RESET + "> " + event.getMessage());
            event.setComponent(component);
        }
    }

    private void updateScoreboardAndSync(MinecraftServer server, TeamManager manager) {
        Scoreboard scoreboard = server.func_71218_a(0).func_96441_U();

        // Scoreboard team names follow declaration order, e.g. the first TeamColor gets "sl_01"
        // and the tenth gets "sl_10", which matches ordinal() + 1 used below.
        int index = 1;
        for (TeamColor color : TeamColor.values()) {
            String teamName = String.format("sl_%02d", index++);
            ScorePlayerTeam team = scoreboard.func_96508_e(teamName);
            if (team == null) {
                team = scoreboard.func_96527_f(teamName);
            }
            team.func_96666_b(color.getFormatting().toString());
            team.func_96662_c(TextFormatting.RESET.toString());
        }

        Map<UUID, TeamColor> playerTeams = manager.getPlayerTeams();
        
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            TeamColor color = playerTeams.get(player.func_110124_au());
            
            ScorePlayerTeam currentTeam = scoreboard.func_96509_i(player.func_70005_c_());
            // Only teams carrying the "sl_" prefix are left, so teams set up by anything else on
            // the scoreboard are not touched.
            if (currentTeam != null && currentTeam.func_96661_b().startsWith("sl_")) {
                scoreboard.func_96512_b(player.func_70005_c_(), currentTeam);
            }

            // A player with no entry in the map is left out of every "sl_" team.
            if (color != null) {
                String teamName = String.format("sl_%02d", color.ordinal() + 1);
                ScorePlayerTeam team = scoreboard.func_96508_e(teamName);
                if (team != null) {
                    scoreboard.func_151392_a(player.func_70005_c_(), team.func_96661_b());
                }
            }
        }

        // Only teams with a non-null alliance id are included, the same filter onPlayerLogin uses.
        Map<TeamColor, UUID> alliances = new HashMap<>();
        for (Map.Entry<TeamColor, Team> entry : manager.getTeams().entrySet()) {
            if (entry.getValue().getAllianceId() != null) {
                alliances.put(entry.getKey(), entry.getValue().getAllianceId());
            }
        }
        NetworkHandler.INSTANCE.sendToAll(new PacketSyncTeams(playerTeams, alliances));
    }
}
