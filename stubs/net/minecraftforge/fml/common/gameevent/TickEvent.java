// Stand-in for Forge's TickEvent (not Forge's code): the server tick.
package net.minecraftforge.fml.common.gameevent;

public class TickEvent {
    public enum Phase {
        START, END
    }

    public static class ServerTickEvent {
        public final Phase phase;

        public ServerTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
