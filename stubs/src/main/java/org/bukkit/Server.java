// Stand-in for the server: a console that runs the plugin.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    /**
     * Grants every permission, whereas a Bukkit server checks them.
     */
    public boolean hasPermission(String name) {
        return true;
    }

    /**
     * Unlike Bukkit, main runs a console: "kill TYPE ITEMS..." fires a death event and prints the
     * drops, "tab ..." prints completions, and lines naming a command or alias run it.
     */
    public static void main(String[] args) throws Exception {
        Map<String, Map<String, Map<String, List<String>>>> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getConstructor().newInstance();
        Server server = Bukkit.server = new Server();
        server.pluginManager.enablePlugin(plugin);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            String[] words = line.replaceFirst("^tab ", "").split(" ", -1);
            String[] rest = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].equals("kill")) {
                EntityDeathEvent event = new EntityDeathEvent(() -> EntityType.valueOf(rest[0]), new ArrayList<>(List.of(rest).subList(1, rest.length)));
                server.pluginManager.callEvent(event);
                server.sendMessage(rest[0] + " dropped " + event.getDrops());
            }
            description.get("commands").forEach((name, command) -> {
                if (name.equals(words[0]) || command.get("aliases").contains(words[0])) {
                    if (line.startsWith("tab "))
                        System.out.println(plugin.onTabComplete(server, () -> name, words[0], rest));
                    else
                        plugin.onCommand(server, () -> name, words[0], rest);
                }
            });
        }
    }
}
