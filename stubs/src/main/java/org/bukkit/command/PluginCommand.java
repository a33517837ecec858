// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.command;

/** A command that a plug-in's plugin.yml declares, run by its executor. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Skips Bukkit's permission check.
        return executor.onCommand(sender, this, label, args);
    }
}
