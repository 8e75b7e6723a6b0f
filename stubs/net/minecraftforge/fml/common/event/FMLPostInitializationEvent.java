// Stand-in for Forge's FMLPostInitializationEvent (not Forge's code).
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
