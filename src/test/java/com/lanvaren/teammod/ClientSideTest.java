/*
 * Loads the mod as on a physical client and checks that a player who logs in again gets a coloured
 * chat name and has his team in ClientTeamData.
 */
package com.lanvaren.teammod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvaren.teammod.data.TeamColor;
import com.lanvaren.teammod.network.ClientTeamData;
import com.lanvaren.teammod.proxy.ClientProxy;

import org.junit.Test;

public class ClientSideTest extends ServerTestBase {
    /**
     * Read only when the mod is first loaded in this JVM.
     */
    @Override
    protected boolean clientSide() {
        return true;
    }

    @Test
    public void clientProxyHandlesLogin() throws Exception {
        assertTrue(LanvaRenMod.proxy instanceof ClientProxy);
        String out = run("login Alice", "Alice /team create Red", "logout Alice", "login Alice", "Alice hi");
        assertTrue(out.contains("[Alice] <§cAlice§r> hi"));
        assertEquals(TeamColor.RED, ClientTeamData.getPlayerTeam(uuid("Alice")));
    }
}
