/*
 * Announces players joining and leaving, gives first-time joiners a starter kit and title, and
 * lets players toggle a vanish state, all driven by the plugin's config. Message templates are
 * read fresh on each use, their %player%, %online%, %max% and %server_name% placeholders are
 * replaced, and & colour codes are translated; only the server name is cached. The static
 * vanishedPlayers set links toggleVanish with the join and quit handlers.
 */
package cz.galvevio.simplejoinmessage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Events implements Listener {
    /**
     * Owning plugin, used for config access, server player counts and as the owner passed to
     * hidePlayer and showPlayer.
     */
    SimpleJoinMessage plugin;


    /**
     * Server name with colour codes already translated; it is read once in the constructor, so a
     * config change only reaches it through a new instance.
     */
    String serverName;
    /**
     * UUIDs of vanished players; being static, the set outlives a replaced listener, and a player
     * who quits while vanished is still in it on rejoin.
     */
    public static Set<UUID> vanishedPlayers = new HashSet<>();

    public Events(SimpleJoinMessage plugin) {
        this.plugin = plugin;
        this.serverName = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("server.name"));
    }

    /**
     * Flips vanish state: reappearing shows the player to everyone and broadcasts a join message,
     * vanishing hides them and broadcasts a leave message, so others see the same text as a real
     * join or leave.
     */
    public void toggleVanish(Player player) {
        FileConfiguration config = plugin.getConfig();
        boolean displayMessages = config.getBoolean("server.vanish.display_messages");
        String playerName = player.getName();
        // Counts are taken once before the loop; the toggling player stays online, so %online% is
        // the same number in both directions.
        int maxPlayers = plugin.getServer().getMaxPlayers();
        int onlinePlayers = plugin.getServer().getOnlinePlayers().size();

        if (vanishedPlayers.contains(player.getUniqueId())) {
            vanishedPlayers.remove(player.getUniqueId());
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.showPlayer(plugin, player);
                if (displayMessages) {
                    String joinMessage = ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.join_message")
                            .replace("%player%", playerName)
                            .replace("%online%", String.valueOf(onlinePlayers))
                            .replace("%max%", String.valueOf(maxPlayers))
                            .replace("%server_name%", serverName));
                    p.sendMessage(joinMessage);
                }
            }
            // Resets the tab-list entry to the plain player name on reappearing.
            player.setPlayerListName(player.getName());
            if (displayMessages) {
                player.sendMessage(ChatColor.GREEN + "You have reappeared.");
            }
        } else {
            vanishedPlayers.add(player.getUniqueId());
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.hidePlayer(plugin, player);
                if (displayMessages) {
                    String quitMessage = ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.leave_message")
                            .replace("%player%", playerName)
                            .replace("%online%", String.valueOf(onlinePlayers))
                            .replace("%max%", String.valueOf(maxPlayers))
                            .replace("%server_name%", serverName));
                    p.sendMessage(quitMessage);
                }
            }
            player.setPlayerListName(null);
            if (displayMessages) {
                player.sendMessage(ChatColor.GREEN + "You have vanished.");
            }
        }
    }

    public boolean isVanished(Player player) {
        return vanishedPlayers.contains(player.getUniqueId());
    }

    /**
     * MONITOR is the last priority slot, so this handler runs after handlers at lower priorities.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Players vanished earlier were hidden only from those online at that time, so each
        // newcomer must be told to hide them too.
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (isVanished(p)) {
                player.hidePlayer(plugin, p);
            }
        }

        // A rejoining vanished player is hidden from everyone and joins silently; the return skips
        // the first-join extras and the join message.
        if (isVanished(player)) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.hidePlayer(plugin, player);
            }
            event.setJoinMessage(null);
            return;
        }

        FileConfiguration config = plugin.getConfig();
        String playerName = player.getName();
        int maxPlayers = plugin.getServer().getMaxPlayers();
        int onlinePlayers = plugin.getServer().getOnlinePlayers().size();

        // hasPlayedBefore is false only on a first join; the achievement message, kit and title
        // need optional.enabled, but the first-join broadcast is set either way.
        if (!player.hasPlayedBefore()) {
            if (config.getBoolean("optional.enabled")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("optional.achievement_message")
                        .replace("%server_name%", serverName)));
                giveStarterKit(player);
                sendFirstTimeTitle(player);
            }
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.first_join_message")
                    .replace("%player%", playerName)
                    .replace("%server_name%", serverName)));
        } else {
            String joinMessage = ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.join_message")
                    .replace("%player%", playerName)
                    .replace("%online%", String.valueOf(onlinePlayers))
                    .replace("%max%", String.valueOf(maxPlayers))
                    .replace("%server_name%", serverName));
            event.setJoinMessage(joinMessage);
        }
    }


    /**
     * Only the title gets %player% replaced; the three timings go from config straight to
     * sendTitle.
     */
    private void sendFirstTimeTitle(Player player) {
        FileConfiguration config = plugin.getConfig();
        String title = ChatColor.translateAlternateColorCodes('&', config.getString("optional.title.first_time_join.title").replace("%player%", player.getName()));
        String subtitle = ChatColor.translateAlternateColorCodes('&', config.getString("optional.title.first_time_join.subtitle"));
        int fadeIn = config.getInt("optional.title.first_time_join.fade_in");
        int stay = config.getInt("optional.title.first_time_join.stay");
        int fadeOut = config.getInt("optional.title.first_time_join.fade_out");

        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // Vanished players leave silently and their UUID stays in the set.
        if (isVanished(player)) {
            event.setQuitMessage(null);
            return;
        }

        FileConfiguration config = plugin.getConfig();
        String playerName = player.getName();
        int maxPlayers = plugin.getServer().getMaxPlayers();


        // The leaving player is still counted while the event fires, so with 10 online %online%
        // shows 9.
        int onlinePlayers = plugin.getServer().getOnlinePlayers().size() - 1;

        String quitMessage = ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.leave_message")
                .replace("%player%", playerName)
                .replace("%online%", String.valueOf(onlinePlayers))
                .replace("%max%", String.valueOf(maxPlayers))
                .replace("%server_name%", serverName));
        event.setQuitMessage(quitMessage);
    }

    /**
     * Adds one item per armor and tool entry, named by material, and food entries written as
     * "NAME, count"; for example "BREAD, 16" splits into "BREAD" and " 16", which trims to 16.
     * getKeys(false) takes only each section's direct children, used just to look up their values.
     */
    private void giveStarterKit(Player player) {
        FileConfiguration config = plugin.getConfig();
        PlayerInventory inventory = player.getInventory();

        for (String key : config.getConfigurationSection("optional.starter_kit.armor").getKeys(false)) {
            Material material = Material.getMaterial(config.getString("optional.starter_kit.armor." + key));
            inventory.addItem(new ItemStack(material, 1));
        }

        for (String key : config.getConfigurationSection("optional.starter_kit.tools").getKeys(false)) {
            Material material = Material.getMaterial(config.getString("optional.starter_kit.tools." + key));
            inventory.addItem(new ItemStack(material, 1));
        }

        for (String key : config.getConfigurationSection("optional.starter_kit.food").getKeys(false)) {
            String[] foodItem = config.getString("optional.starter_kit.food." + key).split(",");
            Material material = Material.getMaterial(foodItem[0]);
            int quantity = Integer.parseInt(foodItem[1].trim());
            inventory.addItem(new ItemStack(material, quantity));
        }
    }
}
