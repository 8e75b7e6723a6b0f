/*
 * Carries a full snapshot of player teams and team alliances from server to client. Colours travel
 * as enum names, so the constructor converts TeamColor keys and values to strings and the client
 * handler converts them back. Alliances are keyed by colour name. The wire format is an int count
 * followed by pairs of UTF-8 strings (player UUID text and colour name), then a second count with
 * pairs (colour name and alliance UUID text). fromBytes must read fields in exactly the order
 * toBytes writes them.
 */
package com.lanvaren.teammod.network;

import com.lanvaren.teammod.data.TeamColor;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketSyncTeams implements IMessage {
    private Map<UUID, String> playerTeams = new HashMap<>();
    private Map<String, UUID> teamAlliances = new HashMap<>();

    /**
     * The empty constructor lets the channel create an instance before fromBytes fills it.
     */
    public PacketSyncTeams() {
    }

    public PacketSyncTeams(Map<UUID, TeamColor> teams, Map<TeamColor, UUID> alliances) {
        for (Map.Entry<UUID, TeamColor> entry : teams.entrySet()) {
            playerTeams.put(entry.getKey(), entry.getValue().name());
        }
        for (Map.Entry<TeamColor, UUID> entry : alliances.entrySet()) {
            this.teamAlliances.put(entry.getKey().name(), entry.getValue());
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int size = buf.readInt();
        for (int i = 0; i < size; i++) {
            // A malformed UUID string makes UUID.fromString throw an IllegalArgumentException.
            UUID uuid = UUID.fromString(ByteBufUtils.readUTF8String(buf));
            String color = ByteBufUtils.readUTF8String(buf);
            playerTeams.put(uuid, color);
        }
        int allianceSize = buf.readInt();
        for (int i = 0; i < allianceSize; i++) {
            String color = ByteBufUtils.readUTF8String(buf);
            UUID allianceId = UUID.fromString(ByteBufUtils.readUTF8String(buf));
            teamAlliances.put(color, allianceId);
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(playerTeams.size());
        for (Map.Entry<UUID, String> entry : playerTeams.entrySet()) {
            ByteBufUtils.writeUTF8String(buf, entry.getKey().toString());
            ByteBufUtils.writeUTF8String(buf, entry.getValue());
        }
        buf.writeInt(teamAlliances.size());
        for (Map.Entry<String, UUID> entry : teamAlliances.entrySet()) {
            ByteBufUtils.writeUTF8String(buf, entry.getKey());
            ByteBufUtils.writeUTF8String(buf, entry.getValue().toString());
        }
    }

    public static class Handler implements IMessageHandler<PacketSyncTeams, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncTeams message, MessageContext ctx) {
            // Client work is split into a SideOnly method so client-only classes are referenced
            // only on the client.
            if (ctx.side == Side.CLIENT) {
                handleClient(message);
            }
            // Returning null sends no reply.
            return null;
        }

        @SideOnly(Side.CLIENT)
        private void handleClient(PacketSyncTeams message) {
            // Both maps are cleared and refilled completely, so a player missing from the snapshot
            // loses their client-side team.
            Minecraft.func_71410_x().func_152344_a(() -> {
                ClientTeamData.playerTeams.clear();
                for (Map.Entry<UUID, String> entry : message.playerTeams.entrySet()) {
                    // Enum valueOf throws IllegalArgumentException when a name matches no
                    // TeamColor.
                    TeamColor color = TeamColor.valueOf(entry.getValue());
                    ClientTeamData.playerTeams.put(entry.getKey(), color);
                }
                ClientTeamData.teamAlliances.clear();
                for (Map.Entry<String, UUID> entry : message.teamAlliances.entrySet()) {
                    TeamColor color = TeamColor.valueOf(entry.getKey());
                    ClientTeamData.teamAlliances.put(color, entry.getValue());
                }
            });
        }
    }
}
