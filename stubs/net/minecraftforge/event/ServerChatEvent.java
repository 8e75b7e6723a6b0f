// Stand-in for Forge's ServerChatEvent (not Forge's code).
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

/**
 * Unlike Forge's event, this one extends no event class and cannot be cancelled.
 */
public class ServerChatEvent {
    private final EntityPlayerMP player;
    private final String message;
    private ITextComponent component;

    public ServerChatEvent(EntityPlayerMP player, String message, ITextComponent component) {
        this.player = player;
        this.message = message;
        this.component = component;
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }

    public String getUsername() {
        return player.func_70005_c_();
    }

    public String getMessage() {
        return message;
    }

    public ITextComponent getComponent() {
        return component;
    }

    public void setComponent(ITextComponent component) {
        this.component = component;
    }
}
