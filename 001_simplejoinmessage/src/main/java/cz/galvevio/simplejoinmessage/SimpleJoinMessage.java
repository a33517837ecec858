/*
 * Plugin entry point: loads the config, creates the shared Events listener and registers the
 * executor for the sjm command; getInstance gives other classes the running plugin.
 */
package cz.galvevio.simplejoinmessage;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleJoinMessage extends JavaPlugin {

    private static SimpleJoinMessage instance;
    private Events events;
    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        events = new Events(this);
        getServer().getPluginManager().registerEvents(events, this);
        getCommand("sjm").setExecutor(new Commands());
        getLogger().info("Loading...");
        getLogger().info("Successfully loaded");
        getLogger().info("Plugin enabled");
    }

    @Override
    public void onDisable() {
        getLogger().info("Disabling...");
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        // JavaPlugin's first getConfig call, made inside the Events constructor, loads the file
        // through this method while events is still null, so nothing is rebuilt then. Later
        // reloads rebuild Events so its cached values are read again.
        if (events != null) {
            HandlerList.unregisterAll(events);
            events = new Events(this);
            getServer().getPluginManager().registerEvents(events, this);
        }
    }

    public static SimpleJoinMessage getInstance() {
        return instance;
    }
    public Events getEvents() { return events; }
}
