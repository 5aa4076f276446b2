/*
 * Runs the plugin end to end through the stub console and checks what it prints. serveSite makes a
 * local HTTP server the HTTP proxy, so the update check reads whatever latest holds, and captures
 * System.out in out. run feeds its lines to Server.main as standard input, which builds a fresh
 * plugin each time, and returns only that run's output.
 */
package com.lanlavia.piglin;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MainTest {
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Path config = Path.of("plugins/PiglinFix/config.yml");
    static String latest;

    @BeforeClass
    public static void serveSite() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            // A length of 0 sends the body chunked, so latest can be any length; a null latest
            // throws before anything is written.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(latest.getBytes());
            exchange.close();
        });
        site.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + site.getAddress().getPort());
        System.setOut(new PrintStream(out));
    }

    static String run(String... lines) throws Exception {
        out.reset();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        Server.main(null);
        return out.toString();
    }

    @Test
    public void consoleRunsEveryJobAndRefusesWithoutPermission() throws Exception {
        // Deleting the config makes the plugin write its bundled default, which is checked below.
        Files.deleteIfExists(config);
        String log = run("pf help", "fpn version", "tab fpn ", "tab pf ", "kill PIGLIN GOLD_INGOT", "kill ZOMBIFIED_PIGLIN GOLD_NUGGET", "pf nothing");
        assertTrue(log.matches("(?s).*Fixing Piglin drops.*Version: 1.0.*/pf reload.*"));
        // The tail shows the two tab completion lists in order, the piglin's gold ingot removed
        // and the zombified piglin's nugget kept.
        assertTrue(log.endsWith("-\n[help, reload, version]\n[]\nPIGLIN dropped []\nZOMBIFIED_PIGLIN dropped [GOLD_NUGGET]\n"));
        assertTrue(Files.readString(config).equals("updateCheck: true\ndebug: false\n"));
        Files.writeString(config, "updateCheck: true\ndebug: true");
        log = run("kill PIGLIN", "pf reload", "kill PIGLIN");
        // Splitting on the message gives three parts when it appears twice, once for each kill,
        // since debug is on both before and after the reload.
        assertTrue(log.contains("Reload complete") && log.split("Drops fixed").length == 3);
        Main main = new Main();
        Server sender = new Server() {
            public boolean hasPermission(String name) {
                return false;
            }
        };
        main.onCommand(sender, () -> "pf", "pf", new String[] {"version"});
        assertTrue(out.toString().contains("permission") && main.onTabComplete(sender, () -> "pf", "fpn", new String[] {""}).isEmpty());
    }

    @Test
    public void updateCheck() throws Exception {
        latest = "1.0";
        assertTrue(run().contains("Lastest version is new"));
        latest = "9.9";
        assertTrue(run().contains("Please Update to 9.9"));
        latest = null;
        assertTrue(run().contains("Check for update failed"));
    }
}
