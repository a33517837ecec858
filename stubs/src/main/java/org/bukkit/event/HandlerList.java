// Stand-in for the Bukkit API of a Minecraft server (see README.md), not the real Bukkit.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;

/** The handlers of one event class, in priority order. */
public class HandlerList {
    private static final Map<Class<?>, HandlerList> LISTS = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Listener listener, Method method, EventPriority priority) {
    }

    public static HandlerList of(Class<?> eventClass) {
        return LISTS.computeIfAbsent(eventClass, type -> new HandlerList());
    }

    /** Forgets every handler of every event, as a newly started server has none. */
    public static void unregisterAll() {
        LISTS.clear();
    }

    /** Forgets every handler of LISTENER. */
    public static void unregisterAll(Listener listener) {
        LISTS.values().forEach(list -> list.unregister(listener));
    }

    /**
     * Unlike Bukkit, a handler here has no ignoreCancelled flag, so it also gets cancelled events.
     */
    public void register(Listener listener, Method method, EventPriority priority) {
        handlers.add(new Handler(listener, method, priority));
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler.listener() == listener);
    }

    /** Calls each handler; one that throws is logged and the others still run. */
    public void call(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to "
                        + handler.listener().getClass().getSimpleName() + ": " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
