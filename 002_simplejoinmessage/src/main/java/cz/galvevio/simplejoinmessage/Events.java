/*
 * Replaces the server's join and quit broadcasts with messages built from the plugin config. It
 * fills in the %player%, %online%, %max% and %server_name% placeholders and translates & color
 * codes. The server name is read once when the listener is built and reused by every handler,
 * while other keys are looked up again on each event. On a player's first join with
 * optional.enabled set, the player also privately gets an achievement message, a starter kit and a
 * title screen before the first-join broadcast is set.
 */
package cz.galvevio.simplejoinmessage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Events implements Listener {
    SimpleJoinMessage plugin;
    String serverName;

    public Events(SimpleJoinMessage plugin) {
        this.plugin = plugin;
        // Translated once here, so every placeholder replacement inserts text that is already
        // colored.
        this.serverName = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("server.name"));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = plugin.getConfig();

        String playerName = player.getName();
        int maxPlayers = plugin.getServer().getMaxPlayers();
        int onlinePlayers = plugin.getServer().getOnlinePlayers().size();

        // Only a player's first ever join takes this branch. Its message replaces just %player%
        // and %server_name%, so %online% or %max% in first_join_message stay as literal text.
        if (!player.hasPlayedBefore()) {
            // This flag gates only the personal extras; the first-join broadcast below is set
            // either way.
            if (config.getBoolean("optional.enabled")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("optional.achievement_message").replace("%server_name%", serverName)));
                giveStarterKit(player);
                sendFirstTimeTitle(player);
            }

            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.first_join_message")
                    .replace("%player%", playerName)
                    .replace("%server_name%", serverName)
            ));
        } else {
            String joinMessage = ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.join_message")
                    .replace("%player%", playerName)
                    .replace("%online%", String.valueOf(onlinePlayers))
                    .replace("%max%", String.valueOf(maxPlayers))
                    .replace("%server_name%", serverName)
            );

            event.setJoinMessage(joinMessage);
        }
    }

    private void sendFirstTimeTitle(Player player) {
        FileConfiguration config = plugin.getConfig();

        // Only the title gets %player% substituted; the subtitle is shown with colors but no
        // placeholders.
        String title = ChatColor.translateAlternateColorCodes('&', config.getString("optional.title.first_time_join.title").replace("%player%", player.getName()));
        String subtitle = ChatColor.translateAlternateColorCodes('&', config.getString("optional.title.first_time_join.subtitle"));

        // Bukkit takes these durations in ticks, so 20 is about one second.
        int fadeIn = config.getInt("optional.title.first_time_join.fade_in");
        int stay = config.getInt("optional.title.first_time_join.stay");
        int fadeOut = config.getInt("optional.title.first_time_join.fade_out");

        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        FileConfiguration config = plugin.getConfig();

        String playerName = player.getName();
        int maxPlayers = plugin.getServer().getMaxPlayers();
        // the quitting player is still counted as online during this event
        int onlinePlayers = plugin.getServer().getOnlinePlayers().size() -1;

        String quitMessage = ChatColor.translateAlternateColorCodes('&', config.getString("server.messages.leave_message")
                .replace("%player%", playerName)
                .replace("%online%", String.valueOf(onlinePlayers))
                .replace("%max%", String.valueOf(maxPlayers))
                .replace("%server_name%", serverName)
        );

        event.setQuitMessage(quitMessage);
    }

    private void giveStarterKit(Player player) {
        FileConfiguration config = plugin.getConfig();
        PlayerInventory inventory = player.getInventory();

        // The keys only label entries, and each value is looked up as a material name.
        // getKeys(false) reads direct children only, and each entry adds one item to free
        // inventory slots without equipping it.
        for(String armor : config.getConfigurationSection("optional.starter_kit.armor").getKeys(false)) {
            Material material = Material.getMaterial(config.getString("optional.starter_kit.armor." + armor));
            inventory.addItem(new ItemStack(material, 1));
        }

        // Tools follow the same one-item-per-entry rule as armor.
        for(String tool : config.getConfigurationSection("optional.starter_kit.tools").getKeys(false)) {
            Material material = Material.getMaterial(config.getString("optional.starter_kit.tools." + tool));
            inventory.addItem(new ItemStack(material, 1));
        }

        for(String food : config.getConfigurationSection("optional.starter_kit.food").getKeys(false)) {
            // Food values take the form "MATERIAL,count". For example, "BREAD, 16" splits into
            // "BREAD" and " 16", and the trim turns the count into 16. Only the count is trimmed,
            // so the material part must be exact.
            String[] foodItem = config.getString("optional.starter_kit.food." + food).split(",");
            Material material = Material.getMaterial(foodItem[0]);

            int quantity = Integer.parseInt(foodItem[1].trim());

            inventory.addItem(new ItemStack(material, quantity));
        }
    }
}
