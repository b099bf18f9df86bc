package net.ralsazo.prisonranks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.UUID;

import net.ralsazo.prisonranks.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Main on the stand-in server in a folder of the test's, enabled from the test classpath as the
 * host enables the jar, and driven by console lines.
 */
final class TestServer {

    final File folder;
    final Server server;
    Main main;
    String startLog;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    TestServer(File root, String... plugins) throws UnsupportedEncodingException {
        folder = new File(root, "plugins/PrisonRanks");
        server = new Server(root, new PrintStream(output, true, "UTF-8"), plugins);
    }

    /**
     * Sets a key of config.yml or messages.yml, starting from the shipped file.
     */
    TestServer set(String file, String path, Object value) throws IOException {
        File target = new File(folder, file);
        if (!target.exists()) {
            folder.mkdirs();
            try (InputStream in = Main.class.getResourceAsStream("/" + file)) {
                Files.copy(in, target.toPath());
            }
        }
        FileConfiguration configuration = YamlConfiguration.loadConfiguration(target);
        configuration.set(path, value);
        configuration.save(target);
        return this;
    }

    TestServer start() throws Exception {
        output.reset();
        main = (Main) server.enable(Main.class.getClassLoader());
        startLog = text();
        return this;
    }

    /**
     * What the console line printed, without colour codes.
     */
    String run(String line) throws UnsupportedEncodingException {
        output.reset();
        server.console(line);
        return text();
    }

    void stop() {
        server.stop();
    }

    private String text() throws UnsupportedEncodingException {
        return output.toString("UTF-8").replaceAll("\u00a7.", "");
    }

    /**
     * Joins the player with money and sets their rank and prestige through the admin command.
     */
    TestServer player(String name, int money, String rank, String prestige) throws Exception {
        run("join " + name);
        run("eco give " + name + " " + money);
        run("prisonranks setrank " + name + " " + rank);
        if (prestige != null) {
            run("prisonranks setprestige " + name + " " + prestige);
        }
        return this;
    }

    UUID uuid(String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId();
    }

    User user(String name) {
        return main.getUsers().get(uuid(name));
    }
}
