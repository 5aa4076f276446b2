// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Configuration description = new Yaml().loadAs(getClass().getResourceAsStream("/plugin.yml"), Configuration.class);
    private Configuration config;

    public abstract void onEnable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public abstract List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Configuration getDescription() {
        return description;
    }

    public File getDataFolder() {
        return new File("plugins", (String) description.get("name"));
    }

    /**
     * Null until reloadConfig runs, unlike Bukkit, which loads the config on first use.
     */
    public Configuration getConfig() {
        return config;
    }

    public void saveDefaultConfig() {
        try {
            // Fails if config.yml already exists, whereas Bukkit's saveDefaultConfig leaves an
            // existing file alone.
            Files.copy(getClass().getResourceAsStream("/config.yml"), Files.createDirectories(getDataFolder().toPath()).resolve("config.yml"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void reloadConfig() {
        try {
            config = new Yaml().loadAs(Files.readString(new File(getDataFolder(), "config.yml").toPath()), Configuration.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class Configuration extends HashMap<String, Object> {
        public boolean getBoolean(String path) {
            return Boolean.TRUE.equals(get(path));
        }

        public String getVersion() {
            return (String) get("version");
        }
    }
}
