// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
