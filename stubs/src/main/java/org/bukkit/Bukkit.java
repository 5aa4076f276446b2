// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /**
     * Returns the server itself, not a separate console sender.
     */
    public static Server getConsoleSender() {
        return server;
    }
}
