// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

    /** Registers each @EventHandler method of the listener with the list of the event it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                // Bukkit first checks for exactly one Event parameter and logs a bad one.
                HandlerList.of(method.getParameterTypes()[0]).register(listener, method, handler.priority());
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }
}
