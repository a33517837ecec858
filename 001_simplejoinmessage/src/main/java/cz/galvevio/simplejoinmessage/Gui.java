/*
 * Builds a 54-slot menu for one player and turns clicks in it into editing actions. The
 * constructor fills the inventory and registers the instance as a click listener, so open() can be
 * called afterwards to show it. handleClick finds a button by its yellow display name and closes
 * the menu. It then either starts a chat prompt through Events.addTempMessage or reloads the
 * plugin configuration. The type strings passed there must match the cases in TempMessage's
 * switch.
 */
package cz.galvevio.simplejoinmessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Gui implements Listener {

    /**
     * The viewer this menu was built for: prompts and confirmations go to this player, and the
     * head item shows their name.
     */
    private final Player player;
    private final Inventory inventory;
    private final Events events;

    public Gui(Player player, Events events) {
        this.player = player;
        this.events = events;
        // No holder and 54 slots, which is six rows of nine; the slot numbers in populate assume
        // this size.
        this.inventory = Bukkit.createInventory(null, 54, ChatColor.YELLOW + "SimpleJoinMessage");
        populate();
        Bukkit.getPluginManager().registerEvents(this, SimpleJoinMessage.getInstance());
    }

    /**
     * Creates one ItemStack per button, then writes every slot in order: buttons go to fixed
     * positions and every other slot gets the filler pane.
     */
    private void populate() {
        ItemStack titleItem = new ItemStack(Material.OAK_SIGN);
        ItemMeta titleMeta = titleItem.getItemMeta();
        // Display names also serve as button identifiers: handleClick compares against these same
        // yellow-prefixed strings, so renaming one here requires the same change there.
        titleMeta.setDisplayName(ChatColor.YELLOW + "Title Editing");
        List<String> titleLore = new ArrayList<>();
        titleLore.add(ChatColor.GRAY + "Left-click to edit the title");
        titleLore.add(ChatColor.GRAY + "Right-click to edit the subtitle");
        titleLore.add(ChatColor.GRAY + "Middle-click to edit fade-in duration");
        titleLore.add(ChatColor.GRAY + "Shift + Left-click to edit stay duration");
        titleLore.add(ChatColor.GRAY + "Shift + Right-click to edit fade-out duration");
        titleMeta.setLore(titleLore);
        titleItem.setItemMeta(titleMeta);

        ItemStack serverNameItem = new ItemStack(Material.NAME_TAG);
        ItemMeta serverNameMeta = serverNameItem.getItemMeta();
        serverNameMeta.setDisplayName(ChatColor.YELLOW + "Server Name");
        List<String> serverNameLore = new ArrayList<>();
        serverNameLore.add(ChatColor.GRAY + "Click to edit the server name");
        serverNameMeta.setLore(serverNameLore);
        serverNameItem.setItemMeta(serverNameMeta);

        ItemStack firstJoinMessageItem = new ItemStack(Material.PAPER);
        ItemMeta firstJoinMessageMeta = firstJoinMessageItem.getItemMeta();
        firstJoinMessageMeta.setDisplayName(ChatColor.YELLOW + "Set First Join Message");
        List<String> firstJoinMessageLore = new ArrayList<>();
        firstJoinMessageLore.add(ChatColor.GRAY + "Click to set the first join message");
        firstJoinMessageMeta.setLore(firstJoinMessageLore);
        firstJoinMessageItem.setItemMeta(firstJoinMessageMeta);

        ItemStack joinMessageItem = new ItemStack(Material.PAPER);
        ItemMeta joinMessageMeta = joinMessageItem.getItemMeta();
        joinMessageMeta.setDisplayName(ChatColor.YELLOW + "Set Join Message");
        List<String> joinMessageLore = new ArrayList<>();
        joinMessageLore.add(ChatColor.GRAY + "Click to set the join message");
        joinMessageMeta.setLore(joinMessageLore);
        joinMessageItem.setItemMeta(joinMessageMeta);

        ItemStack leaveMessageItem = new ItemStack(Material.PAPER);
        ItemMeta leaveMessageMeta = leaveMessageItem.getItemMeta();
        leaveMessageMeta.setDisplayName(ChatColor.YELLOW + "Set Leave Message");
        List<String> leaveMessageLore = new ArrayList<>();
        leaveMessageLore.add(ChatColor.GRAY + "Click to set the leave message");
        leaveMessageMeta.setLore(leaveMessageLore);
        leaveMessageItem.setItemMeta(leaveMessageMeta);

        ItemStack reloadConfigItem = new ItemStack(Material.REDSTONE);
        ItemMeta reloadConfigMeta = reloadConfigItem.getItemMeta();
        reloadConfigMeta.setDisplayName(ChatColor.YELLOW + "Reload Config");
        List<String> reloadConfigLore = new ArrayList<>();
        reloadConfigLore.add(ChatColor.GRAY + "Click to reload the configuration");
        reloadConfigMeta.setLore(reloadConfigLore);
        reloadConfigItem.setItemMeta(reloadConfigMeta);

        // The head carries the viewer's name; no click branch matches it, so clicking it does
        // nothing beyond the cancel.
        ItemStack playerHeadItem = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta skullMeta = (SkullMeta) playerHeadItem.getItemMeta();
        skullMeta.setOwner(player.getName());
        skullMeta.setDisplayName(ChatColor.YELLOW + player.getName()); // Custom name for the item
        playerHeadItem.setItemMeta(skullMeta);

        ItemStack grayPane = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta grayPaneMeta = grayPane.getItemMeta();
        // A black code followed by an empty string gives the pane a blank-looking name, which
        // matches no branch in handleClick.
        grayPaneMeta.setDisplayName(ChatColor.BLACK + "");
        grayPane.setItemMeta(grayPaneMeta);

        // Slot = row * 9 + column, counted from zero. Slots 21, 22 and 23 are row 2, columns 3 to
        // 5 (first join, join, leave). Slots 30, 31 and 32 are row 3, columns 3 to 5 (server name,
        // title, reload). Slot 53 is the bottom-right corner, which holds the head.
        for (int i = 0; i < 54; i++) {
            ItemStack item;
            switch (i) {
                case 31:
                    item = titleItem;
                    break;
                case 32:
                    item = reloadConfigItem;
                    break;
                case 30:
                    item = serverNameItem;
                    break;
                case 53:
                    item = playerHeadItem;
                    break;
                case 22:
                    item = joinMessageItem;
                    break;
                case 23:
                    item = leaveMessageItem;
                    break;
                case 21:
                    item = firstJoinMessageItem;
                    break;
                default:
                    item = grayPane;
                    break;
            }
            inventory.setItem(i, item);
        }
    }

    public void open() {
        player.openInventory(inventory);
    }

    @EventHandler
    public void handleClick(final InventoryClickEvent inventoryClickEvent) {
        // Each registered Gui instance receives every inventory click on the server, so clicks are
        // first filtered to this menu's own inventory.
        if (!inventoryClickEvent.getInventory().equals(inventory)) {
            return;
        }
        // Cancelled before any other check so nothing can be taken from or placed into the menu,
        // even on filler or empty slots.
        inventoryClickEvent.setCancelled(true);

        final ItemStack clickedItem = inventoryClickEvent.getCurrentItem();
        // Empty slots report null or AIR and are ignored.
        if (clickedItem == null || clickedItem.getType() == Material.AIR) {
            return;
        }

        final ItemMeta itemMeta = clickedItem.getItemMeta();
        if (itemMeta == null || itemMeta.getDisplayName() == null) {
            return;
        }

        final String clickedItemName = itemMeta.getDisplayName();

        // Title Editing branches on click type: left gives title, right subtitle, middle fade-in,
        // shift+left stay, shift+right fade-out. The menu closes before the switch, so any other
        // click type just closes it without a prompt.
        if (clickedItemName.equals(ChatColor.YELLOW + "Title Editing")) {
            player.closeInventory();
            String action = "";

            switch (inventoryClickEvent.getClick()) {
                case LEFT:
                    action = "title";
                    break;
                case RIGHT:
                    action = "subtitle";
                    break;
                case MIDDLE:
                    action = "fadein";
                    break;
                case SHIFT_LEFT:
                    action = "stay";
                    break;
                case SHIFT_RIGHT:
                    action = "fadeout";
                    break;
                default:
                    return;
            }

            // The action string is both shown to the player and passed on as the TempMessage type.
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter new " + action + "!"));
            events.addTempMessage(player, action);
        } else if (clickedItemName.equals(ChatColor.YELLOW + "Server Name")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter new server name!"));
            events.addTempMessage(player, "servername");
        }

        // These separate if chains compare the same name against different strings, so at most one
        // action runs per click.
        if (clickedItemName.equals(ChatColor.YELLOW + "Set First Join Message")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter the first join message!"));
            events.addTempMessage(player, "firstjoin");
        } else if (clickedItemName.equals(ChatColor.YELLOW + "Set Join Message")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter join message!"));
            events.addTempMessage(player, "join");
        } else if (clickedItemName.equals(ChatColor.YELLOW + "Set Leave Message")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter leave message!"));
            events.addTempMessage(player, "leave");
        }

        // Reloading replaces the plugin's Events instance, so the reread values apply to the next
        // join or quit.
        if (clickedItemName.equals(ChatColor.YELLOW + "Reload Config")) {
            player.closeInventory();
            SimpleJoinMessage.getInstance().reloadConfig();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aConfig reloaded!"));
        }
    }
}
