// Stand-in for Minecraft 1.12.2's ScorePlayerTeam (not the game's code).
package net.minecraft.scoreboard;

public class ScorePlayerTeam {
    private final String name;
    public String prefix = "";
    public String suffix = "";

    ScorePlayerTeam(String name) {
        this.name = name;
    }

    public String func_96661_b() {
        return name;
    }

    /**
     * Accepts null, unlike Minecraft's, which throws on a null prefix.
     */
    public void func_96666_b(String prefix) {
        this.prefix = prefix;
    }

    public void func_96662_c(String suffix) {
        this.suffix = suffix;
    }
}
