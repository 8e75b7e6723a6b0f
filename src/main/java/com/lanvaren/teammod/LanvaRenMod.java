/*
 * Forge entry point that wires the team mod into the game lifecycle. Packet registration runs in
 * preInit ahead of the sided proxy's own preInit, and init and postInit simply forward to the
 * proxy. When a server starts, the /team and /alliance commands are registered and TeamSavedData
 * is fetched once, so saved team state is read into the shared TeamManager before any command uses
 * it.
 */
package com.lanvaren.teammod;

import com.lanvaren.teammod.command.CommandAlliance;
import com.lanvaren.teammod.command.CommandTeam;
import com.lanvaren.teammod.data.TeamSavedData;
import com.lanvaren.teammod.network.NetworkHandler;
import com.lanvaren.teammod.proxy.CommonProxy;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@Mod(modid = LanvaRenMod.MODID, name = LanvaRenMod.NAME, version = LanvaRenMod.VERSION, acceptedMinecraftVersions = "[1.12.2]")
public class LanvaRenMod {
    public static final String MODID = "lanvaren";
    public static final String NAME = "Spykus Lox";
    public static final String VERSION = "1.0";

    /**
     * Forge fills this with a ClientProxy on the client and a plain CommonProxy on a dedicated
     * server, so the lifecycle calls below dispatch to side-specific code.
     */
    @SidedProxy(clientSide = "com.lanvaren.teammod.proxy.ClientProxy", serverSide = "com.lanvaren.teammod.proxy.CommonProxy")
    public static CommonProxy proxy;

    @Mod.Instance
    public static LanvaRenMod instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        NetworkHandler.registerPackets();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init();
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandTeam());
        event.registerServerCommand(new CommandAlliance());
        
        // Ensure TeamSavedData is loaded
        TeamSavedData.get(event.getServer().func_71218_a(0));
    }
}
