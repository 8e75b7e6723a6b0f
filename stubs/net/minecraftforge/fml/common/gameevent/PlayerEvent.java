// Stand-in for Forge's PlayerEvent (not Forge's code): login and logout.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * The player field is typed EntityPlayerMP here; Forge types it EntityPlayer.
 */
public class PlayerEvent {
    public final EntityPlayerMP player;

    PlayerEvent(EntityPlayerMP player) {
        this.player = player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(EntityPlayerMP player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(EntityPlayerMP player) {
            super(player);
        }
    }
}
