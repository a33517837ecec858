/*
 * Builds a 27-slot chest menu for one player and turns clicks on its labelled items into prompts
 * for chat input. The constructor fills the inventory and then registers the instance as an event
 * listener, so open() can show a ready menu. handleClick ignores clicks in other inventories,
 * cancels every click in this one, and identifies the clicked item only by its yellow display
 * name. Most buttons close the menu, send a prompt and hand Events a key naming the setting being
 * edited. The reload button reloads the plugin config directly instead.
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

public class Gui implements Listener {

    /**
     * The viewer this menu was built for. Prompts and keys always go to this player, not to the
     * player taken from the click event.
     */
    private final Player player;
    /**
     * Compared with equals in handleClick to tell this menu apart from any other open inventory.
     */
    private final Inventory inventory;
    /**
     * Receives the setting key through addTempMessage once a button is chosen.
     */
    private final Events events;

    public Gui(Player player, Events events) {
        this.player = player;
        this.events = events;

        // A null holder and 27 slots give a three-row chest. The 27 must match the loop bound in
        // populate.
        inventory = Bukkit.createInventory(null, 27, ChatColor.BLUE + "SimpleJoinMessage");

        // populate the GUI
        populate();

        // register this listener for handling clicks
        Bukkit.getPluginManager().registerEvents(this, SimpleJoinMessage.getInstance());
    }

    /**
     * Display names set here must match the strings compared in handleClick exactly, colour prefix
     * included, because items are told apart by name alone.
     */
    private void populate() {
        // item for title editing
        ItemStack editTitleItem = new ItemStack(Material.OAK_SIGN);
        ItemMeta editTitleMeta = editTitleItem.getItemMeta();
        editTitleMeta.setDisplayName(ChatColor.YELLOW + "Title Editing");
        List<String> editTitleLore = new ArrayList<>();
        editTitleLore.add(ChatColor.GRAY + "Left-click to edit the title");
        editTitleLore.add(ChatColor.GRAY + "Right-click to edit the subtitle");
        editTitleLore.add(ChatColor.GRAY + "Middle-click to edit fade-in duration");
        editTitleLore.add(ChatColor.GRAY + "Shift + Left-click to edit stay duration");
        editTitleLore.add(ChatColor.GRAY + "Shift + Right-click to edit fade-out duration");
        editTitleMeta.setLore(editTitleLore);
        editTitleItem.setItemMeta(editTitleMeta);

        // item for server name editing
        ItemStack editServerNameItem = new ItemStack(Material.NAME_TAG);
        ItemMeta editServerNameMeta = editServerNameItem.getItemMeta();
        editServerNameMeta.setDisplayName(ChatColor.YELLOW + "Server Name");
        List<String> editServerNameLore = new ArrayList<>();
        editServerNameLore.add(ChatColor.GRAY + "Click to edit the server name");
        editServerNameMeta.setLore(editServerNameLore);
        editServerNameItem.setItemMeta(editServerNameMeta);

        // item for setting first join messages
        ItemStack firstJoinMessageItem = new ItemStack(Material.PAPER);
        ItemMeta firstJoinMessageMeta = firstJoinMessageItem.getItemMeta();
        firstJoinMessageMeta.setDisplayName(ChatColor.YELLOW + "Set First Join Message");
        List<String> firstJoinMessageLore = new ArrayList<>();
        firstJoinMessageLore.add(ChatColor.GRAY + "Click to set the first join message");
        firstJoinMessageMeta.setLore(firstJoinMessageLore);
        firstJoinMessageItem.setItemMeta(firstJoinMessageMeta);

        // item for setting join messages
        ItemStack joinMessageItem = new ItemStack(Material.PAPER);
        ItemMeta joinMessageMeta = joinMessageItem.getItemMeta();
        joinMessageMeta.setDisplayName(ChatColor.YELLOW + "Set Join Message");
        List<String> joinMessageLore = new ArrayList<>();
        joinMessageLore.add(ChatColor.GRAY + "Click to set the join message");
        joinMessageMeta.setLore(joinMessageLore);
        joinMessageItem.setItemMeta(joinMessageMeta);

        // item for setting leave messages
        ItemStack leaveMessageItem = new ItemStack(Material.PAPER);
        ItemMeta leaveMessageMeta = leaveMessageItem.getItemMeta();
        leaveMessageMeta.setDisplayName(ChatColor.YELLOW + "Set Leave Message");
        List<String> leaveMessageLore = new ArrayList<>();
        leaveMessageLore.add(ChatColor.GRAY + "Click to set the leave message");
        leaveMessageMeta.setLore(leaveMessageLore);
        leaveMessageItem.setItemMeta(leaveMessageMeta);

        // item for reloading the config
        ItemStack reloadConfigItem = new ItemStack(Material.REDSTONE);
        ItemMeta reloadConfigMeta = reloadConfigItem.getItemMeta();
        reloadConfigMeta.setDisplayName(ChatColor.YELLOW + "Reload Config");
        List<String> reloadConfigLore = new ArrayList<>();
        reloadConfigLore.add(ChatColor.GRAY + "Click to reload the configuration");
        reloadConfigMeta.setLore(reloadConfigLore);
        reloadConfigItem.setItemMeta(reloadConfigMeta);

        // GUI backgrounds
        ItemStack grayPane = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);

        // place items in the inventory
        for (int i = 0; i < 27; i++) {
            // One gray pane instance serves as the default for every slot that has no button.
            ItemStack currentItem = grayPane;

            // Slot index is row * 9 + column. For example, 13 = 1 * 9 + 4 is the centre of the
            // middle row, 17 is the end of that row, and 25 and 26 are the last two bottom-row
            // slots.
            switch (i) {
                case 11:
                    currentItem = firstJoinMessageItem;
                    break;
                case 13:
                    currentItem = joinMessageItem;
                    break;
                case 15:
                    currentItem = leaveMessageItem;
                    break;
                case 17:
                    currentItem = editServerNameItem;
                    break;
                case 25:
                    currentItem = editTitleItem;
                    break;
                case 26:
                    currentItem = reloadConfigItem;
                    break;
                default:
                    break;
            }

            inventory.setItem(i, currentItem);
        }
    }

    public void open() {
        player.openInventory(inventory);
    }

    @EventHandler
    public void handleClick(InventoryClickEvent event) {
        // getInventory returns the view's top inventory, so clicks in the player's own lower
        // inventory while this menu is open also pass and are cancelled.
        if (!event.getInventory().equals(inventory)) {
            return;
        }

        // Cancelled before any other check, so clicks on panes or empty slots also cannot move
        // items.
        event.setCancelled(true);

        ItemStack item = event.getCurrentItem();

        if (item == null || item.getType() == Material.AIR) {
            return;
        }

        ItemMeta itemMeta = item.getItemMeta();
        // Background panes never get a display name here, so they match none of the branches below
        // and the click does nothing.
        if (itemMeta == null || itemMeta.getDisplayName() == null) {
            return;
        }

        String displayName = itemMeta.getDisplayName();

        // title editing handling
        if (displayName.equals(ChatColor.YELLOW + "Title Editing")) {
            // The menu closes before the click type is read, so an unsupported click such as a
            // number-key press closes it without prompting.
            player.closeInventory();
            String actionType = "";

            // identifying the click type
            switch (event.getClick()) {
                case LEFT:
                    actionType = "title";
                    break;
                case RIGHT:
                    actionType = "subtitle";
                    break;
                case MIDDLE:
                    actionType = "fadein";
                    break;
                case SHIFT_LEFT:
                    actionType = "stay";
                    break;
                case SHIFT_RIGHT:
                    actionType = "fadeout";
                    break;
                default:
                    return;  // not handling other clicks for title editing
            }

            // The prompt includes the chosen key, so a right-click produces "Enter new subtitle!".
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter new " + actionType + "!"));
            // How the player's next input is matched to this key is handled inside Events.
            events.addTempMessage(player, actionType);
        } else if (displayName.equals(ChatColor.YELLOW + "Server Name")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter new server name!"));
            events.addTempMessage(player, "servername");
        }

        // handling for other messages
        if (displayName.equals(ChatColor.YELLOW + "Set First Join Message")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter the first join message!"));
            events.addTempMessage(player, "firstjoin");
        } else if (displayName.equals(ChatColor.YELLOW + "Set Join Message")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter join message!"));
            events.addTempMessage(player, "join");
        } else if (displayName.equals(ChatColor.YELLOW + "Set Leave Message")) {
            player.closeInventory();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aEnter leave message!"));
            events.addTempMessage(player, "leave");
        }

        // This is the only button that sets no key in Events, so no chat input follows it.
        if (displayName.equals(ChatColor.YELLOW + "Reload Config")) {
            player.closeInventory();
            SimpleJoinMessage.getInstance().reloadConfig();
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &aConfig reloaded!"));
        }
    }
}
