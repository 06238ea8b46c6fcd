// Stand-in for Bukkit's PluginManager: the loaded plugins by name, and their event handlers, which
// get each event by reflection. An exception in a handler is logged and the server goes on.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<Plugin> getPlugins() {
        return new ArrayList<Plugin>(plugins.values());
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Finds only public methods; Bukkit also picks up non-public handler methods declared on
        // the listener class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[] { listener, method, plugin });
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order with no priorities, unlike Bukkit's EventPriority
        // ordering.
        for (Object[] handler : new ArrayList<Object[]>(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                ((Plugin) handler[2]).getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
