// Stand-in for Minecraft 1.12.2's ITextComponent (not the game's code): its toString() is the text.
package net.minecraft.util.text;

public interface ITextComponent {
}
