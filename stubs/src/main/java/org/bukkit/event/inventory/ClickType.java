// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.event.inventory;

public enum ClickType {
    /**
     * Bukkit has more, such as DROP and NUMBER_KEY.
     */
    LEFT, RIGHT, MIDDLE, SHIFT_LEFT, SHIFT_RIGHT
}
