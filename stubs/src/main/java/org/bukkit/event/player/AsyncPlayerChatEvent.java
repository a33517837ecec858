// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** A chat line; the stand-in server calls it on its one thread. */
public class AsyncPlayerChatEvent extends Event {
    private final Player player;
    private final String message;
    private boolean cancelled;

    /**
     * Bukkit's constructor also takes an async flag and the recipients.
     */
    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public static HandlerList getHandlerList() {
        return HandlerList.of(AsyncPlayerChatEvent.class);
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** A cancelled line is not shown in chat. */
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
