// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.event;

/** In the order the handlers are called. */
public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW, HIGH and HIGHEST.
     */
    NORMAL, MONITOR
}
