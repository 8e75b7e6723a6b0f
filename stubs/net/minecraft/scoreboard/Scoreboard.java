// Stand-in for Minecraft 1.12.2's Scoreboard (not the game's code): its teams and who is in each.
package net.minecraft.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();
    private final Map<String, ScorePlayerTeam> playerTeams = new HashMap<>();

    public ScorePlayerTeam func_96508_e(String name) {
        return teams.get(name);
    }

    public ScorePlayerTeam func_96527_f(String name) {
        // A taken name silently replaces its team here; Minecraft throws instead.
        ScorePlayerTeam team = new ScorePlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    public ScorePlayerTeam func_96509_i(String player) {
        return playerTeams.get(player);
    }

    public void func_96512_b(String player, ScorePlayerTeam team) {
        // Does nothing when the player is on another team; Minecraft throws.
        playerTeams.remove(player, team);
    }

    public boolean func_151392_a(String player, String teamName) {
        ScorePlayerTeam team = teams.get(teamName);
        if (team == null) {
            return false;
        }
        playerTeams.put(player, team);
        return true;
    }
}
