/*
 * Bukkit plugin that empties the item drops of every dying piglin, with a config file, an optional
 * startup version check and admin commands. On enable it registers itself for events, makes sure
 * config.yml exists and is loaded, then reads the updateCheck flag. The death handler and the
 * debug flag read the same loaded config. Tab completion answers the alias fpn, while commands are
 * handled under the name pf.
 */
package com.lanlavia.piglin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin object is its own listener, so onEnable passes this twice to registerEvents.
 */
public class Main extends JavaPlugin implements Listener {
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("§b[PiglinFix]§aFixing Piglin drops §d-By ExampleDev");
        Bukkit.getPluginManager().registerEvents(this, this);
        // Runs before the updateCheck flag is read, so getConfig reflects the file on disk.
        CreateConfig();
        // The check runs on the enabling thread, so startup waits for the network read to return
        // or fail.
        if (getConfig().getBoolean("updateCheck") == true)
            updateCheck();
    }

    public void CreateConfig() {
        File config = new File(getDataFolder() + File.separator + "config.yml");
        if (!config.exists()) {
            // Copies the bundled default only when no file exists, so existing edits are kept.
            saveDefaultConfig();
        }
        reloadConfig();
    }

    @EventHandler
    public void fix(EntityDeathEvent e) {
        if (e.getEntity().getType() == EntityType.PIGLIN) {
            // Clearing the list removes item drops only; dropped experience is held separately by
            // the event and stays unchanged.
            e.getDrops().clear();
            if (getConfig().getBoolean("debug") == true)
                Bukkit.getConsoleSender().sendMessage("§b[PiglinFix]§aDrops fixed");
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        String[] commands = {"help", "reload", "version"};
        List<String> cmdls = new ArrayList<>();

        // Completions are offered only for the first argument, to senders with the admin
        // permission; any other case returns the empty list.
        if (alias.equalsIgnoreCase("fpn")) {
            if (sender.hasPermission("piglinfix.admin")) {
                if (args.length == 1) {
                    cmdls = Arrays.asList(commands);
                }
            }
        }
        return cmdls;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("pf")) {

            // Any other argument count, or an unknown word, falls through to the final return with
            // no message.
            if (args.length == 1) {

                if (args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("piglinfix.admin")) {
                        // Reload by disabling and re-enabling the plugin
                        PluginManager pluginManager = getServer().getPluginManager();
                        // Re-enabling runs onEnable again, which registers the listener, reloads
                        // the config and repeats the update check.
                        pluginManager.disablePlugin(this);
                        pluginManager.enablePlugin(this);
                        sender.sendMessage("§b[PiglinFix]§aReload complete");
                    } else {
                        sender.sendMessage("§cSorry, you don’t have permission to do that");
                    }
                    return true;
                }

                if (args[0].equalsIgnoreCase("version")) {
                    if (sender.hasPermission("piglinfix.admin")) {
                        sender.sendMessage("§e--------------------\n§bPiglinFix §dBy ExampleDev\n§b/pf help\n§b/pf version\n§b/pf reload\n§e--------------------");
                    } else {
                        sender.sendMessage("§cSorry, you don’t have permission to do that");
                    }
                    return true;
                }

                if (args[0].equalsIgnoreCase("help")) {
                    if (sender.hasPermission("piglinfix.admin")) {
                        sender.sendMessage("§e--------------------\n§bPiglinFix §dBy ExampleDev\n§bVersion: " + getDescription().getVersion() + "\n§chttp://www.plugin-site.example\n§e--------------------");
                    } else {
                        sender.sendMessage("§cSorry, you don’t have permission to do that");
                    }
                    return true;
                }
            }
        }
        // Returning true stops Bukkit from printing the command's usage text.
        return true;
    }

    public void updateCheck() {
        // Compares the first line of the remote version file with the running version
        String lastest = null;
        try {
            URL url = new URL("http://www.plugin-site.example/plugins/PiglinFix/version.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            // Only the first line is read; an empty file gives null, which is reported as a failed
            // check.
            lastest = br.readLine();
            br.close();
        } catch (Exception e) {
        }
        if (lastest == null) {
            Bukkit.getConsoleSender().sendMessage("§b[PiglinFix]§cCheck for update failed");
        } else if (getDescription().getVersion().equalsIgnoreCase(lastest)) {
            Bukkit.getConsoleSender().sendMessage("§b[PiglinFix]§aLastest version is new");
        } else {
            Bukkit.getConsoleSender().sendMessage("§b[PiglinFix]§cPlease Update to " + lastest);
            Bukkit.getConsoleSender().sendMessage("§b[PiglinFix]§chttp://www.plugin-site.example");
        }
    }
}
