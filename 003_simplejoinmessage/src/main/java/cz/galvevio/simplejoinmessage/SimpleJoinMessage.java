/*
 * Plugin entry point that writes the default config, registers the join/quit listener and the sjm
 * command, and rebuilds the listener whenever the config is reloaded.
 */
package cz.galvevio.simplejoinmessage;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleJoinMessage extends JavaPlugin {
    private Events events;

    @Override
    public void onEnable() {
        // Must run before Events is built, since its constructor reads server.name.
        saveDefaultConfig();
        events = new Events(this);
        Bukkit.getServer().getPluginManager().registerEvents(events, this);
        getCommand("sjm").setExecutor(new SJMCommand(this));
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        // events is null while onEnable is still constructing the first listener, and registering
        // then would duplicate it.
        if (events != null) {
            HandlerList.unregisterAll(events);
            events = new Events(this);
            Bukkit.getServer().getPluginManager().registerEvents(events, this);
        }
    }

    public Events getEvents() {
        return events;
    }

    @Override
    public void onDisable() {
    }
}
