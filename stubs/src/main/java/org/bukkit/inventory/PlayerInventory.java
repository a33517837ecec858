// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** A player's own 36 slots; each item added goes to the first empty one. */
public class PlayerInventory extends Inventory {
    private final Player owner;

    public PlayerInventory(Player owner) {
        super(36, owner.getName());
        this.owner = owner;
    }

    /**
     * Bukkit merges into like stacks and returns what did not fit.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < getSize(); slot++) {
                if (getItem(slot) == null) {
                    setItem(slot, item);
                    owner.receive("item " + item.getType() + " x" + item.getAmount());
                    break;
                }
            }
        }
    }
}
