// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Map.Entry<JavaPlugin, Listener>> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(Map.entry(plugin, listener));
    }

    public void callEvent(Object event) throws Exception {
        for (Map.Entry<JavaPlugin, Listener> entry : listeners) {
            for (Method method : entry.getValue().getClass().getMethods()) {
                // Ignores priority and cancellation, calling handlers in registration order.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(entry.getValue(), event);
            }
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    /**
     * Only drops the plugin's listeners; Bukkit also calls onDisable.
     */
    public void disablePlugin(JavaPlugin plugin) {
        listeners.removeIf(entry -> entry.getKey() == plugin);
    }
}
