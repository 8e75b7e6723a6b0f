package com.lanvaren.teammod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvaren.teammod.data.TeamColor;
import com.lanvaren.teammod.data.TeamManager;

import org.junit.Test;

public class AllianceCommandTest extends ServerTestBase {
    private final TeamManager manager = TeamManager.getInstance();

    @Test
    public void ownersFormAndLeaveAlliance() throws Exception {
        // The invite names "blue" in lower case and still reaches Bob's Blue team, so the colour
        // argument is matched ignoring case.
        String out = run("login Alice", "login Bob", "Alice /team create Red", "Bob /team create Blue",
                "Alice /alliance invite blue", "Bob /alliance accept Red", "Alice /alliance leave");
        assertTrue(out.contains("[Bob] §eRed team has invited your team to an alliance! Use /alliance accept Red to join."));
        assertTrue(out.contains("[Bob] §aSuccessfully joined the alliance!"));
        assertTrue(out.contains("[Alice] §aYour team has left its alliance."));
        // Leaving clears only the leaver's alliance id; Blue keeps its id even though it is now
        // alone.
        assertNull(manager.getTeam(TeamColor.RED).getAllianceId());
        assertNotNull(manager.getTeam(TeamColor.BLUE).getAllianceId());
    }

    @Test
    public void rejectedInviteCannotBeAccepted() throws Exception {
        // Rejecting uses up the invite, so the later accept finds none and Bob's team never joins,
        // as the leave refusal confirms.
        String out = run("login Alice", "login Bob", "Alice /team create Red", "Bob /team create Blue",
                "Alice /alliance invite Blue", "Bob /alliance reject Red", "Bob /alliance accept Red", "Bob /alliance leave");
        assertTrue(out.contains("[Bob] §aAlliance invite rejected."));
        assertTrue(out.contains("[Bob] §cYou have no pending invite from that team."));
        assertTrue(out.contains("[Bob] §cYour team is not in an alliance."));
    }

    @Test
    public void refusals() throws Exception {
        // The bare "/alliance leave" has no player name, so the server itself is the sender. Carl
        // is refused twice: first with no team, then as a plain member once the operator moves him
        // into Red.
        String out = run("login Alice op", "login Bob", "login Carl", "/alliance leave", "Carl /alliance leave",
                "Alice /team create Red", "Alice /team global join Carl Red", "Carl /alliance leave",
                "Alice /alliance", "Alice /alliance invite", "Alice /alliance ally Blue", "Alice /alliance invite Pink",
                "Alice /alliance invite Red", "Alice /alliance invite Blue");
        assertTrue(out.contains("[Server] §cOnly players can use this command."));
        assertTrue(out.contains("[Carl] §cYou must be in a team to use alliance commands."));
        assertTrue(out.contains("[Carl] §cOnly the team owner can manage alliances."));
        // Three usage replies: no argument, invite with no colour, and the unknown subcommand
        // "ally".
        assertEquals(3, count(out, "[Alice] §cUsage: /alliance <invite|accept|reject|leave> [TeamColor]"));
        assertTrue(out.contains("[Alice] §cInvalid team color: Pink"));
        // Red is Alice's own team and Blue was never founded, so both invites fail.
        assertEquals(2, count(out, "[Alice] §cCould not invite that team"));
    }
}
