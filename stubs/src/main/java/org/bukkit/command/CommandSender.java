// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** Whoever runs a command: the console, which has every permission, or a player. */
public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        receive(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    /** Prints what this sender receives, with its name. */
    public void receive(String what) {
        Bukkit.getServer().print(name + " <- " + what);
    }
}
