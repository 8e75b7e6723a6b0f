package com.lanvaren.teammod;

import com.lanvaren.teammod.data.TeamManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Loads the mod once per JVM (surefire forks one per test class) through the stand-in server; each
 * test gets a new world, and the teams as they stood right after loading.
 */
public abstract class ServerTestBase {
    private static NBTTagCompound pristine;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File world;
    protected MinecraftServer server;

    protected boolean clientSide() {
        return false;
    }

    @Before
    public void startServer() throws Exception {
        // Static: only the JVM's first test loads the mod and reads clientSide().
        if (pristine == null) {
            StandInServer.loadMod(LanvaRenMod.class, clientSide());
            pristine = TeamManager.getInstance().writeToNBT(new NBTTagCompound());
        }
        // Resets the singleton manager, which otherwise keeps the previous test's teams.
        TeamManager.getInstance().readFromNBT(pristine);
        world = folder.newFolder();
        server = StandInServer.start(world);
    }

    /** Stops the server, forgets every team, then starts it again on the same world. */
    protected void restart() throws Exception {
        server.stop();
        // Drops this run's teams, so what follows start shows what the world saved.
        TeamManager.getInstance().readFromNBT(pristine);
        server = StandInServer.start(world);
    }

    /** Runs console lines and returns what they printed. */
    protected String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // UTF-8 as in the decoding below, so § and Cyrillic text survive.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            for (String line : lines) {
                server.handle(line);
            }
        } finally {
            System.setOut(console);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    protected static int count(String text, String part) {
        // Limit -1 keeps trailing empties, so a match at the end counts: "abab" with "ab" gives 3
        // pieces, count 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    protected static UUID uuid(String name) {
        // Matches the UUID StandInServer gives a player at login.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
