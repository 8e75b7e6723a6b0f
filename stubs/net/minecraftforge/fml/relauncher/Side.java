// Stand-in for Forge's Side (not Forge's code).
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
