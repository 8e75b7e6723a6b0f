/*
 * Checks the mod's effects outside the commands: the proxy and commands a server-side load
 * registers, team colours in chat, the world scoreboard's teams, saved data across a restart, and
 * the team and alliance data sent to ClientTeamData. A restart saves the world, resets teams to
 * their state after loading and starts again on the same folder, so anything that survives it came
 * from the saved world.
 */
package com.lanvaren.teammod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvaren.teammod.data.TeamColor;
import com.lanvaren.teammod.data.TeamManager;
import com.lanvaren.teammod.network.ClientTeamData;
import com.lanvaren.teammod.proxy.CommonProxy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;

import org.junit.Test;

public class WorldAndClientTest extends ServerTestBase {
    private final TeamManager manager = TeamManager.getInstance();

    @Test
    public void serverSideLoadRegistersEverything() throws Exception {
        assertSame(CommonProxy.class, LanvaRenMod.proxy.getClass());
        assertTrue(LanvaRenMod.instance != null);
        // Exactly these two command names are registered, no more.
        assertEquals(new HashSet<>(Arrays.asList("team", "alliance")), server.commands.keySet());
        // The event handler is registered: a login is synced to the client.
        run("login Alice", "Alice /team create Red", "logout Alice");
        // With the client map cleared first, only the sync from the second login can bring back
        // Alice's team.
        ClientTeamData.playerTeams.clear();
        run("login Alice");
        assertEquals(TeamColor.RED, ClientTeamData.getPlayerTeam(uuid("Alice")));
    }

    @Test
    public void chatShowsTeamColour() throws Exception {
        String out = run("login Alice", "login Bob", "Alice /team create Gold", "Alice hello all", "Bob hi");
        // Only Alice has a team, so Bob sees her name in gold (§6) while his own name stays plain.
        assertTrue(out.contains("[Bob] <§6Alice§r> hello all"));
        assertTrue(out.contains("[Alice] <Bob> hi"));
    }

    @Test
    public void scoreboardFollowsTeams() throws Exception {
        run("login Alice op", "login Bob", "Alice /team create Red", "Alice /team global join Bob Red");
        Scoreboard scoreboard = server.func_71218_a(0).func_96441_U();
        // sl_01 gets prefix §0, sl_13 is Red with §c and the reset suffix §r, and sl_16 gets §f.
        assertEquals("§0", scoreboard.func_96508_e("sl_01").prefix);
        ScorePlayerTeam red = scoreboard.func_96508_e("sl_13");
        assertEquals("§c", red.prefix);
        assertEquals("§r", red.suffix);
        assertEquals("§f", scoreboard.func_96508_e("sl_16").prefix);
        assertSame(red, scoreboard.func_96509_i("Bob"));
        run("Alice /team kick Bob");
        // Kicking also takes Bob off the scoreboard team.
        assertNull(scoreboard.func_96509_i("Bob"));
        // A new world's scoreboard places a member when he logs in.
        run("Alice /team global join Bob Red");
        restart();
        run("login Bob");
        // The scoreboard is fetched again because restart built a new server and world.
        scoreboard = server.func_71218_a(0).func_96441_U();
        assertSame(scoreboard.func_96508_e("sl_13"), scoreboard.func_96509_i("Bob"));
    }

    @Test
    public void teamsLimitsAndAlliancesSurviveRestart() throws Exception {
        // Red's limit 4, the global team limit 5 and the Red-Blue alliance are set before the
        // restart and compared with what the reloaded world gives back.
        run("login Alice op", "login Bob", "Alice /team create Red", "Bob /team create Blue", "Alice /team limit 4",
                "Alice /alliance invite Blue", "Bob /alliance accept Red", "Alice /team global teams 5");
        UUID alliance = manager.getTeam(TeamColor.RED).getAllianceId();
        restart();
        assertEquals(5, manager.getGlobalTeamLimit());
        assertEquals(4, manager.getTeam(TeamColor.RED).getLimit());
        assertEquals(TeamColor.BLUE, manager.getPlayerTeams().get(uuid("Bob")));
        // Both teams get back the very id saved before the restart, not a new one.
        assertEquals(alliance, manager.getTeam(TeamColor.RED).getAllianceId());
        assertEquals(alliance, manager.getTeam(TeamColor.BLUE).getAllianceId());
    }

    @Test
    public void clientGetsTeamsAndAlliances() throws Exception {
        run("login Alice", "login Bob", "Alice /team create Red", "Bob /team create Blue",
                "Alice /alliance invite Blue", "Bob /alliance accept Red");
        assertEquals(TeamColor.RED, ClientTeamData.getPlayerTeam(uuid("Alice")));
        assertEquals(TeamColor.BLUE, ClientTeamData.getPlayerTeam(uuid("Bob")));
        // The client holds Blue's alliance under Red's id, so alliance ids reach it just as the
        // server stores them.
        assertEquals(manager.getTeam(TeamColor.RED).getAllianceId(), ClientTeamData.teamAlliances.get(TeamColor.BLUE));
        run("Bob /team disband");
        assertNull(ClientTeamData.getPlayerTeam(uuid("Bob")));
        // After Blue is disbanded, one entry remains in the client's alliance map.
        assertEquals(1, ClientTeamData.teamAlliances.size());
    }
}
