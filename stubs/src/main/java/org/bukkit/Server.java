package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.lucko.luckperms.LuckPermsStandIn;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.anjocaido.groupmanager.GroupManager;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, the host that no registry serves. It loads one plugin by its
 * plugin.yml, keeps the players, operators, commands, listeners and services, holds the one
 * per-player store of permission nodes that the permission plugin stand-ins share, and reads
 * console lines. Everything a player or the console receives is printed, marked with the
 * receiver's name.
 *
 * Start: java -jar stubs/target/server.jar target/PrisonRanks.jar [Vault,PlaceholderAPI,...]
 */
public class Server {

    private final File root;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<UUID, Player> players = new HashMap<>();
    private final Set<UUID> online = new HashSet<>();
    private final Set<UUID> ops = new HashSet<>();
    private final Map<UUID, Set<String>> nodes = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private JavaPlugin plugin;

    /**
     * A server whose plugins/ folder lies under root, with the named outside plugins present.
     */
    public Server(File root, PrintStream out, String... present) {
        this.root = root;
        this.out = out;
        this.logger = createLogger("Server");
        Bukkit.setServer(this);
        for (String name : present) {
            addPlugin(name.trim());
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: java -jar server.jar <plugin jar> [Vault,PlaceholderAPI,MVdWPlaceholderAPI,"
                    + "PermissionsEX,UltraPermissions,LuckPerms,GroupManager]");
            System.exit(2);
        }
        Server server = new Server(new File("."), System.out, (args.length > 1 ? args[1] : "Vault").split(","));
        server.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    private void addPlugin(final String name) {
        if (name.isEmpty()) {
            return;
        }
        if (name.equals("GroupManager")) {
            pluginManager.addPlugin(new GroupManager());
            return;
        }
        if (name.equals("Vault")) {
            servicesManager.register(Economy.class, new Economy());
            servicesManager.register(Permission.class, new Permission());
        } else if (name.equals("LuckPerms")) {
            LuckPermsStandIn.register();
        }
        pluginManager.addPlugin(new Plugin() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
    }

    /**
     * Enables the plugin whose plugin.yml and classes the loader gives: its main class gets the
     * data folder plugins/<name>/ and the commands plugin.yml declares. Work that onEnable started
     * in the background is finished before this returns, as a server has started before anyone
     * joins: on the common pool, or on a thread of its own where the pool is a single worker.
     */
    public JavaPlugin enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object command : ((Map<?, ?>) declared).keySet()) {
                commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
            }
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name), commands);
        pluginManager.addPlugin(plugin);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        plugin.setEnabled(true);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join();
            }
        }
        ForkJoinPool.commonPool().awaitQuiescence(1, TimeUnit.MINUTES);
        return plugin;
    }

    public void stop() {
        plugin.setEnabled(false);
    }

    /**
     * One console line: join, op, as, chat, eco give, balance or perms; any other line is a
     * console command.
     */
    public void console(String line) {
        String[] words = line.trim().split(" +", 3);
        String rest = words.length > 2 ? words[2] : "";
        Economy economy = economy();
        switch (words.length > 1 ? words[0] : "") {
            case "join":
                join(words[1]);
                break;
            case "op":
                ops.add(getOfflinePlayer(words[1]).getUniqueId());
                print("Made " + words[1] + " a server operator");
                break;
            case "as":
                dispatchCommand(player(words[1]), rest);
                break;
            case "chat":
                chat(player(words[1]), rest);
                break;
            case "eco":
                String[] give = rest.split(" +");
                if (economy != null && words[1].equals("give") && give.length == 2) {
                    economy.depositPlayer(getOfflinePlayer(give[0]), Double.parseDouble(give[1]));
                    print("Gave " + give[1] + " to " + give[0]);
                } else {
                    print(economy == null ? "Vault is not present" : "Usage: eco give <name> <amount>");
                }
                break;
            case "balance":
                print(economy == null ? "Vault is not present" : words[1] + " has " + economy.getBalance(getOfflinePlayer(words[1])));
                break;
            case "perms":
                print(words[1] + " has " + new TreeSet<>(getNodes(getOfflinePlayer(words[1]).getUniqueId())));
                break;
            default:
                if (!line.trim().isEmpty()) {
                    dispatchCommand(console, line);
                }
        }
    }

    private Economy economy() {
        RegisteredServiceProvider<Economy> registration = servicesManager.getRegistration(Economy.class);
        return registration == null ? null : registration.getProvider();
    }

    private void join(String name) {
        Player player = player(name);
        online.add(player.getUniqueId());
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
        pluginManager.callEvent(event);
        print(String.format(event.getFormat(), player.getName(), message));
    }

    private Player player(String name) {
        return (Player) getOfflinePlayer(name);
    }

    /**
     * Runs a command line as the sender: the plugin command it names, else it is printed as
     * unknown. An executor that throws is reported, as the server does.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            print("Unknown command: " + commandLine);
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException ex) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Players in offline mode: the same name gives the same UUID in every run.
     */
    public OfflinePlayer getOfflinePlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (!players.containsKey(uuid)) {
            players.put(uuid, new Player(this, uuid, name));
        }
        return players.get(uuid);
    }

    /**
     * A player never seen has no name.
     */
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        return players.containsKey(uuid) ? players.get(uuid) : new Player(this, uuid, null);
    }

    /**
     * Null unless the player is online.
     */
    public Player getPlayer(UUID uuid) {
        return online.contains(uuid) ? players.get(uuid) : null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public boolean isOp(UUID uuid) {
        return ops.contains(uuid);
    }

    /**
     * The permission nodes held for a player: the one store that the permission plugin stand-ins
     * change and that Player.hasPermission reads.
     */
    public Set<String> getNodes(UUID uuid) {
        if (!nodes.containsKey(uuid)) {
            nodes.put(uuid, new HashSet<String>());
        }
        return nodes.get(uuid);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public String getIp() {
        return "127.0.0.1";
    }

    public int getPort() {
        return 25565;
    }

    public String getServerName() {
        return "Stand-in Server";
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * A logger whose records are printed with the given name.
     */
    public Logger createLogger(final String name) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return created;
    }

    public void print(String line) {
        out.println(line);
    }
}
