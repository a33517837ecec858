// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.command;

/**
 * Empty, unlike Bukkit's.
 */
public class Command {
}
