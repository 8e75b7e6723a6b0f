/*
 * Lifecycle hooks for the mod, and only init does any work.
 */
package com.lanvaren.teammod.proxy;

import com.lanvaren.teammod.handler.PlayerEventHandler;

import net.minecraftforge.common.MinecraftForge;

public class CommonProxy {
    public void preInit() {
    }

    public void init() {
        // Registering an instance lets its @SubscribeEvent methods receive tick, login, logout and
        // chat events.
        MinecraftForge.EVENT_BUS.register(new PlayerEventHandler());
    }

    public void postInit() {
    }
}
