/*
 * Fixed set of sixteen team colours, each pairing a display name used in chat, commands and tab
 * completion with its chat formatting code; fromName maps typed text back to a constant.
 */
package com.lanvaren.teammod.data;

import net.minecraft.util.text.TextFormatting;

public enum TeamColor {
    BLACK("Black", TextFormatting.BLACK),
    DARK_BLUE("DarkBlue", TextFormatting.DARK_BLUE),
    DARK_GREEN("DarkGreen", TextFormatting.DARK_GREEN),
    DARK_AQUA("DarkAqua", TextFormatting.DARK_AQUA),
    DARK_RED("DarkRed", TextFormatting.DARK_RED),
    DARK_PURPLE("DarkPurple", TextFormatting.DARK_PURPLE),
    GOLD("Gold", TextFormatting.GOLD),
    GRAY("Gray", TextFormatting.GRAY),
    DARK_GRAY("DarkGray", TextFormatting.DARK_GRAY),
    BLUE("Blue", TextFormatting.BLUE),
    GREEN("Green", TextFormatting.GREEN),
    AQUA("Aqua", TextFormatting.AQUA),
    RED("Red", TextFormatting.RED),
    LIGHT_PURPLE("LightPurple", TextFormatting.LIGHT_PURPLE),
    YELLOW("Yellow", TextFormatting.YELLOW),
    WHITE("White", TextFormatting.WHITE);

    private final String name;
    private final TextFormatting formatting;

    TeamColor(String name, TextFormatting formatting) {
        this.name = name;
        this.formatting = formatting;
    }

    public String getName() {
        return name;
    }

    public TextFormatting getFormatting() {
        return formatting;
    }

    /**
     * Linear case-insensitive search over display names; unknown text returns null rather than
     * throwing, so callers must check, e.g. "gold" gives GOLD and "orange" gives null.
     */
    public static TeamColor fromName(String name) {
        for (TeamColor color : values()) {
            if (color.name.equalsIgnoreCase(name)) {
                return color;
            }
        }
        return null;
    }
}
