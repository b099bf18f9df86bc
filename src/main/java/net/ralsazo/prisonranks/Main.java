/*
 * Boots the plugin. On enable it hooks a Vault economy if one is registered and loads the message
 * and config files. It builds the helper objects, loads ranks and prestiges on the server thread
 * and users on a background thread, then registers placeholders, listeners and commands, and
 * creates the API object last. The instance holds the shared user, rank and prestige maps, which
 * commands, listeners and the API read and change through the getters. On disable every user in
 * the map is written out through the saver.
 */
package net.ralsazo.prisonranks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.ralsazo.prisonranks.api.PrisonRanks;
import net.ralsazo.prisonranks.commands.BaseCommand;
import net.ralsazo.prisonranks.commands.PrestigeCommand;
import net.ralsazo.prisonranks.commands.PrestigesCommand;
import net.ralsazo.prisonranks.commands.RanksCommand;
import net.ralsazo.prisonranks.commands.RankupCommand;
import net.ralsazo.prisonranks.files.Config;
import net.ralsazo.prisonranks.files.Load;
import net.ralsazo.prisonranks.files.Messages;
import net.ralsazo.prisonranks.files.Save;
import net.ralsazo.prisonranks.listeners.ChatListener;
import net.ralsazo.prisonranks.listeners.JoinListener;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;
import net.ralsazo.prisonranks.objects.exceptions.PermissionException;
import net.ralsazo.prisonranks.utils.Placeholders;
import net.ralsazo.prisonranks.utils.PrestigeUtil;
import net.ralsazo.prisonranks.utils.RankUtil;
import net.ralsazo.prisonranks.utils.StatusReporting;
import net.ralsazo.prisonranks.utils.UserUtil;
import net.ralsazo.prisonranks.utils.permissions.Permissions;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private Messages messages;
    private Config config;
    private Permissions permissions;
    /**
     * True only when the config's "give-permissions" is on and loading the permissions plugin
     * threw no NullPointerException; updatePermissions sets it.
     */
    private boolean usePermissions;

    //the main data models
    private final Map<UUID, User> users = new ConcurrentHashMap<>();
    /**
     * Unlike the user map these are plain HashMaps, since the background task only writes users;
     * onEnable swaps in the loaded maps, while the reload command clears and refills these same
     * objects.
     */
    private Map<Integer, Rank> ranks = new HashMap<>();
    private Map<Integer, Prestige> prestiges = new HashMap<>();

    private Load load;
    private Save save;

    /**
     * Stays null when setupEconomy fails, which is what isEconEnable reports.
     */
    private Economy econ;

    private PrisonRanks prisonRanks;

    private StatusReporting statusReporting;

    @Override
    public void onEnable() {
        // A missing economy is only logged; startup goes on with econ left null.
        if (setupEconomy()) {
            getLogger().info("Successfully Hooked into Vault!");
        } else {
            getLogger().info("Failed to Hook into Vault!");
        }

        //initializing components
        statusReporting = new StatusReporting(this);
        messages = new Messages(this);
        messages.loadConfig();

        config = new Config(this);
        config.loadConfig();

        // These objects are built only for what their constructors do and are not stored.
        // updatePermissions must come after config.loadConfig and after the status reporter is
        // created, since it reads the config and may send an exception.
        new RankUtil(this);
        new PermissionException(this);
        updatePermissions();
        new PrestigeUtil(this);
        new Prestige(this);
        load = new Load(this);
        save = new Save(this);

        // The loaded maps replace the empty startup maps, so references taken from the getters
        // before this point point to different map objects.
        ranks = RankUtil.loadRanks();
        prestiges = PrestigeUtil.loadPrestiges();
        // Users load off the main thread into the map that commands and listeners already use. A
        // saved user replaces one created for the same UUID before the load finished.
        CompletableFuture.runAsync(() -> {
            this.users.putAll(load.getUsers());
        });
        loadPlaceholders();

        new JoinListener(this);
        new ChatListener(this);
        new UserUtil(this);

        //load commands
        getCommand("rankup").setExecutor(new RankupCommand(this));
        getCommand("prestige").setExecutor(new PrestigeCommand(this));
        getCommand("ranks").setExecutor(new RanksCommand(this));
        getCommand("prestiges").setExecutor(new PrestigesCommand(this));
        getCommand("prisonranks").setExecutor(new BaseCommand(this));

        //loads the API
        prisonRanks = new PrisonRanks(this);
    }

    @Override
    public void onDisable() {
        // Runs on shutdown so that changes held only in the user map are written out.
        save.saveCollection(users.values());
    }

    /**
     * Returns true only when the Vault plugin is present, an Economy service is registered and its
     * provider is non-null; each earlier failure returns false and leaves econ unset.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }

        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);

        if (rsp == null) {
            return false;
        } else {
            econ = rsp.getProvider();
            return econ != null;
        }
    }

    public void loadPlaceholders() {
        new Placeholders(this).loadPlaceholders();
    }

    public Messages getMessages() {
        return this.messages;
    }

    public Config getConfiguration() {
        return this.config;
    }

    /**
     * Returns the live concurrent map, not a copy; the API and the reload command add to it and
     * clear it directly.
     */
    public Map<UUID, User> getUsers() {
        return this.users;
    }

    /**
     * Live map; the reload command clears and refills it in place, so anyone holding this
     * reference sees the new ranks.
     */
    public Map<Integer, Rank> getRanks() {
        return this.ranks;
    }

    public Map<Integer, Prestige> getPrestiges() {
        return this.prestiges;
    }

    public Economy getEcon() {
        return this.econ;
    }

    public boolean isEconEnable() {
        return this.econ != null;
    }

    public PrisonRanks getPrisonRanks() {
        return this.prisonRanks;
    }

    public Save getSave() {
        return this.save;
    }

    public Load getLoad() {
        return this.load;
    }

    public StatusReporting getStatusReporting() {
        return this.statusReporting;
    }

    public Permissions getPermissions() {
        return this.permissions;
    }

    public boolean usePermissions() {
        return usePermissions;
    }

    /**
     * The reload command also calls this. When "give-permissions" is false, any existing
     * permissions object is left as it is. A NullPointerException from loading the permissions
     * plugin is logged and reported, not rethrown, and the plugin runs on without giving nodes.
     */
    public void updatePermissions() {
        usePermissions = config.getConfig().getBoolean("give-permissions");
        if (usePermissions) {
            // A new Permissions object replaces the previous one on every call where the setting
            // is on.
            permissions = new Permissions(this);

            try {
                permissions.loadPermissionsPlugin();
            } catch(NullPointerException ex) {
                getLogger().warning("Failed to load permissions plugin.");
                usePermissions = false;
                statusReporting.sendException(ex);
            }
        }
    }
}
