/*
 * Creates the mod's network channel and registers its single message type.
 */
package com.lanvaren.teammod.network;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class NetworkHandler {
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("teammodnet");
    /**
     * Incremented on each registration so every message type on the channel gets its own id,
     * starting at 0.
     */
    private static int packetId = 0;

    public static void registerPackets() {
        // Side.CLIENT means the team sync message is handled when it arrives on the client.
        INSTANCE.registerMessage(PacketSyncTeams.Handler.class, PacketSyncTeams.class, packetId++, Side.CLIENT);
    }
}
