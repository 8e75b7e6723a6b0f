/*
 * Client-side copy of team membership and alliances, filled in by the sync packet handler.
 */
package com.lanvaren.teammod.network;

import com.lanvaren.teammod.data.TeamColor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientTeamData {
    public static final Map<UUID, TeamColor> playerTeams = new HashMap<>();
    public static final Map<TeamColor, UUID> teamAlliances = new HashMap<>();

    /**
     * Returns null for a player the last sync did not list.
     */
    public static TeamColor getPlayerTeam(UUID player) {
        return playerTeams.get(player);
    }
}
