// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the inventory open for a player. */
public class InventoryClickEvent extends Event {
    private final Inventory inventory;
    private final ItemStack currentItem;
    private final ClickType click;

    /**
     * Bukkit's constructor takes an InventoryView, slot type, slot and action.
     */
    public InventoryClickEvent(Inventory inventory, ItemStack currentItem, ClickType click) {
        this.inventory = inventory;
        this.currentItem = currentItem;
        this.click = click;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public ClickType getClick() {
        return click;
    }

    /** A click on the stand-in server moves no item, so there is nothing to undo. */
    public void setCancelled(boolean cancel) {
    }
}
