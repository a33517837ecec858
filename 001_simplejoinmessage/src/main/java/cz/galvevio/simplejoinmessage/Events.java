/*
 * Builds join and quit messages from cached configuration text, and keeps that cache and the
 * config file in step when values are edited in game. The constructor reads each value once, and
 * the two event handlers use only the cached fields. On each event they substitute placeholders
 * and translate '&' color codes. Each setter updates its field, writes the same key to the config
 * and saves the file at once. addTempMessage hands a chat prompt to TempMessage, which later calls
 * one of these setters with what the player typed.
 */
package cz.galvevio.simplejoinmessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener {
    private String firstTimeJoinTitle;
    private String firstTimeJoinSubtitle;
    private String firstTimeJoinMessage;
    private String joinMessage;
    private String leaveMessage;
    private final SimpleJoinMessage plugin;
    private int fadeIn;
    private int stay;
    private int fadeOut;
    private String serverName;
    /**
     * Pending chat prompts keyed by player UUID, so a player has at most one entry here; a new
     * prompt replaces the older one.
     */
    private final Map<UUID, TempMessage> tempMessages = new HashMap<>();

    /**
     * The title.first-time-join and messages sections must exist, because their getters are called
     * on the returned sections without a null check.
     */
    public Events(SimpleJoinMessage plugin) {

        serverName = plugin.getConfig().getString("server-name");

        ConfigurationSection titlesSection = plugin.getConfig().getConfigurationSection("title.first-time-join");
        firstTimeJoinTitle = titlesSection.getString("title");
        firstTimeJoinSubtitle = titlesSection.getString("subtitle");
        fadeIn = titlesSection.getInt("fade-in");
        stay = titlesSection.getInt("stay");
        fadeOut = titlesSection.getInt("fade-out");
        this.plugin = plugin;

        ConfigurationSection messagesSection = plugin.getConfig().getConfigurationSection("messages");
        // Read by full path rather than through messagesSection; both forms resolve the same key,
        // messages.join.first.
        firstTimeJoinMessage = plugin.getConfig().getString("messages.join.first");
        joinMessage = messagesSection.getString("join.default");
        leaveMessage = messagesSection.getString("leave.default");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        String joinMsg;

        // hasPlayedBefore is false only on a player's first visit, which selects the first-join
        // text and sends the title; returning players get the default join message and no title.
        if (player.hasPlayedBefore()) {
            joinMsg = joinMessage;
        } else {
            joinMsg = firstTimeJoinMessage;
            // The title substitutes only %player% and the subtitle only %server_name%; fade-in,
            // stay and fade-out are passed to sendTitle as ticks.
            String title = ChatColor.translateAlternateColorCodes('&', firstTimeJoinTitle.replaceAll("%player%", player.getName()));
            String subtitle = ChatColor.translateAlternateColorCodes('&', firstTimeJoinSubtitle.replace("%server_name%", serverName));

            // Send title and subtitle to the player
            player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
        }

        joinMsg = joinMsg.replaceAll("%player%", player.getName());
        joinMsg = joinMsg.replaceAll("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
        joinMsg = joinMsg.replaceAll("%max%", String.valueOf(Bukkit.getMaxPlayers()));

        event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', joinMsg));
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        String leaveMsg = leaveMessage.replaceAll("%player%", event.getPlayer().getName());
        // Subtracts one because the leaving player is still in the online list while the quit
        // event runs; for example, 5 online gives %online% = 4.
        leaveMsg = leaveMsg.replaceAll("%online%", String.valueOf(Bukkit.getOnlinePlayers().size() - 1));
        leaveMsg = leaveMsg.replaceAll("%max%", String.valueOf(Bukkit.getMaxPlayers()));
        event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', leaveMsg));
    }

    /**
     * Each setter below follows one pattern: update the cached field so the next event uses it,
     * write the matching config key, then save to disk so the value survives a reload or restart.
     */
    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
        plugin.getConfig().set("messages.join.default", joinMessage);
        plugin.saveConfig();
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
        plugin.getConfig().set("messages.leave.default", leaveMessage);
        plugin.saveConfig();
    }

    public void setFirstJoinMessage(String firstJoinMessage) {
        this.firstTimeJoinMessage = firstJoinMessage;
        plugin.getConfig().set("messages.join.first", firstJoinMessage);
        plugin.saveConfig();
    }

    /**
     * Starting a new prompt unregisters the player's previous one from the chat handler list, so
     * only the latest prompt takes their next chat line; the new listener is then registered under
     * the plugin.
     */
    public void addTempMessage(Player player, String type) {
        TempMessage tempMsg = new TempMessage(player, type, this);
        TempMessage previous = tempMessages.put(player.getUniqueId(), tempMsg);
        if (previous != null) {
            AsyncPlayerChatEvent.getHandlerList().unregister(previous);
        }
        plugin.getServer().getPluginManager().registerEvents(tempMsg, plugin);
    }

    public void setTitle(String title) {
        this.firstTimeJoinTitle = title;
        plugin.getConfig().set("title.first-time-join.title", title);
        plugin.saveConfig();
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
        plugin.getConfig().set("server-name", serverName);
        plugin.saveConfig();
    }

    public void setSubtitle(String subtitle) {
        this.firstTimeJoinSubtitle = subtitle;
        plugin.getConfig().set("title.first-time-join.subtitle", subtitle);
        plugin.saveConfig();
    }

    /**
     * Durations are stored as given, with no range check, so zero or negative numbers typed by the
     * player are written as they are.
     */
    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
        plugin.getConfig().set("title.first-time-join.fade-in", fadeIn);
        plugin.saveConfig();
    }

    public void setStay(int stay) {
        this.stay = stay;
        plugin.getConfig().set("title.first-time-join.stay", stay);
        plugin.saveConfig();
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
        plugin.getConfig().set("title.first-time-join.fade-out", fadeOut);
        plugin.saveConfig();
    }
}
