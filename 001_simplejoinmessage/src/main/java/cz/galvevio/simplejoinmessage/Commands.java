/*
 * Lets a player open the menu. Each run builds a new Gui over the events that
 * SimpleJoinMessage.getInstance() holds, and any other sender is refused.
 */
package cz.galvevio.simplejoinmessage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can open the SimpleJoinMessage menu.");
            // Bukkit treats false as a failed command and also sends the usage text from
            // plugin.yml.
            return false;
        }

        new Gui(player, SimpleJoinMessage.getInstance().getEvents()).open();
        return true;
    }
}
