// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.event;

public abstract class Event {

    public HandlerList getHandlers() {
        // Bukkit's is abstract.
        return HandlerList.of(getClass());
    }
}
