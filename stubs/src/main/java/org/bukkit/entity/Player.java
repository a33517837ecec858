// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

/** An online player, from one join until the quit; what the player receives is printed. */
public class Player extends CommandSender {
    private final boolean playedBefore;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Set<UUID> hidden = new HashSet<>();
    private Inventory openInventory;

    public Player(String name, boolean playedBefore) {
        super(name);
        this.playedBefore = playedBefore;
    }

    /** Fixed by the name, as on a server in offline mode. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only op status counts; Bukkit also uses granted permissions.
        return Bukkit.getServer().isOp(getName());
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        receive("title " + title + " / " + subtitle + " (fade-in " + fadeIn + ", stay " + stay + ", fade-out " + fadeOut + ")");
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Shows the title and each slot whose item has a visible name. */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        receive("inventory " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            String name = item == null ? null : item.getItemMeta().getDisplayName();
            if (name != null && !name.replaceAll("\u00A7.", "").isEmpty()) {
                receive("slot " + slot + ": " + name);
            }
        }
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            receive("inventory closed");
        }
    }

    public void hidePlayer(Plugin plugin, Player player) {
        if (player != this && hidden.add(player.getUniqueId())) {
            Bukkit.getServer().print(getName() + " stops seeing " + player.getName());
        }
    }

    public void showPlayer(Plugin plugin, Player player) {
        if (hidden.remove(player.getUniqueId())) {
            Bukkit.getServer().print(getName() + " starts seeing " + player.getName());
        }
    }

    /** The stand-in has no player list to show the name in. */
    public void setPlayerListName(String name) {
    }
}
