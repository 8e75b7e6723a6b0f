// Stand-in for Minecraft 1.12.2's client (not the game's code): the one in-process client, whose
// thread is the caller's.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft CLIENT = new Minecraft();

    public static Minecraft func_71410_x() {
        return CLIENT;
    }

    /**
     * Runs at once on the caller's thread; Minecraft's queues tasks from other threads.
     */
    public void func_152344_a(Runnable task) {
        task.run();
    }
}
