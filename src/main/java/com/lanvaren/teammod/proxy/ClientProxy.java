package com.lanvaren.teammod.proxy;

/**
 * Chosen on the physical client; its init registers the event handler through CommonProxy.
 */
public class ClientProxy extends CommonProxy {
}
