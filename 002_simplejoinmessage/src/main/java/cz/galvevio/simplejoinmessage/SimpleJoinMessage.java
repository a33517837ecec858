/*
 * Plugin entry point that writes the bundled default config if absent before registering the
 * listener, whose constructor reads it.
 */
package cz.galvevio.simplejoinmessage;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleJoinMessage extends JavaPlugin {
    @Override
    public void onEnable() {
        saveDefaultConfig();

        Bukkit.getServer().getPluginManager().registerEvents(new Events(this), this);
    }

    @Override
    public void onDisable() {}
}
