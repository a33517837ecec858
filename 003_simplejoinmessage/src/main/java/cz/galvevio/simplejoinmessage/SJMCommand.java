/*
 * Handles the sjm command, picking the subcommand from the first argument case-insensitively:
 * reload rereads the config, vanish toggles the sender's vanish state, and anything else gets the
 * usage message.
 */
package cz.galvevio.simplejoinmessage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SJMCommand implements CommandExecutor {
    private final SimpleJoinMessage plugin;

    public SJMCommand(SimpleJoinMessage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, or an unknown first argument, control falls through to the usage
        // message.
        if (args.length > 0) {
            String action = args[0];
            if ("reload".equalsIgnoreCase(action)) {
                if (sender.hasPermission("simplejoinmessage.reload")) {
                    // Reloading also replaces the listener, so the later getEvents call returns
                    // the new one.
                    plugin.reloadConfig();
                    sender.sendMessage(ChatColor.GREEN + "SimpleJoinMessage config reloaded successfully.");
                    return true;
                } else {
                    sender.sendMessage(ChatColor.RED + "You do not have permission to execute this command.");
                    return false;
                }
            }

            if ("vanish".equalsIgnoreCase(action)) {
                // Only a Player can be toggled, so console senders are refused before the
                // permission check.
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(ChatColor.RED + "Only players can execute this command.");
                    return false;
                }

                if (!player.hasPermission("simplejoinmessage.vanish")) {
                    sender.sendMessage(ChatColor.RED + "You do not have permission to execute this command.");
                    return false;
                }

                // Goes through getEvents instead of a stored listener, since reload swaps the
                // instance.
                plugin.getEvents().toggleVanish(player);
                return true;
            }
        }

        sender.sendMessage(ChatColor.RED + "Usage: /sjm reload | /sjm vanish");
        return false;
    }
}
