/*
 * Manages messages.yml in the plugin data folder: it copies the bundled default when the file is
 * absent, loads it, and adds any missing message keys with built-in defaults, writing the file
 * back only if something was added. Text is read through getString, which translates '&' colour
 * codes. The uuid overloads also expand %prefix% and, when the main config enables
 * replace-with-placeholderapi, PlaceholderAPI placeholders for that player. loadConfig must run
 * before any getter, since configuration stays null until then.
 */
package net.ralsazo.prisonranks.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.utils.Placeholders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {

    private Main main;
    private final File messagesFile;
    private FileConfiguration configuration;

    public Messages(Main main) {
        this.main = main;

        messagesFile = new File(main.getDataFolder(), "messages.yml");
    }

    public void loadConfig() {
        if (!messagesFile.exists()) main.saveResource("messages.yml", true);

        configuration = YamlConfiguration.loadConfiguration(messagesFile);

        // Runs after loading, so an existing file that lacks some keys gets them, while values the
        // file already sets are left untouched.
        updateConfig();
    }

    public void updateConfig() {
        boolean updates = false;

        if (!configuration.isSet("invalid-player")) {
            configuration.set("invalid-player", "%prefix% §cInvalid Player.");
            updates = true;
        }

        if (!configuration.isSet("invalid-rank")) {
            configuration.set("invalid-rank", "%prefix% §cInvalid Rank.");
            updates = true;
        }

        if (!configuration.isSet("invalid-prestige")) {
            configuration.set("invalid-prestige", "%prefix% §cInvalid Prestige.");
            updates = true;
        }

        if (!configuration.isSet("set-player-rank")) {
            configuration.set("set-player-rank", "%prefix% §bSet §e{0}§b's rank to {1}");
            updates = true;
        }

        if (!configuration.isSet("set-player-prestige")) {
            configuration.set("set-player-prestige", "%prefix% §bSet §e{0}§b's prestige to {1}");
            updates = true;
        }

        if (!configuration.isSet("prisonranks-admin-help-message")) {
            List<String> list = new ArrayList<>();

            list.add("§8-----[§bPrison Ranks§8]-----");
            list.add("");
            list.add("§7/%label% §e<reload> §8- §bReloads the config.");
            list.add("§7/%label% §e<setrank> <Player> <Rank> §8- §bSets a player's rank.");
            list.add("§7/%label% §e<setprestige> <Player> <Rank> §8- §bSets a player's prestige.");
            list.add("");
            list.add("§8-----[§bPrison Ranks§8]-----");

            configuration.set("prisonranks-admin-help-message", list);
            updates = true;
        }

        // Saving only when a key was added keeps a complete file from being rewritten on every
        // load. A failed write is reported, but the defaults already set in memory still apply.
        if (updates) {
            try {
                configuration.save(messagesFile);
            } catch (IOException e) {
                main.getStatusReporting().sendException(e);
                e.printStackTrace();
            }
        }
    }

    public FileConfiguration getConfig() {
        return configuration;
    }

    public String getPrefix() {
        return getString("prefix");
    }

    /**
     * An unset key yields an empty string rather than null, so callers can concatenate freely; for
     * example getPrefix returns "" if prefix is missing.
     */
    public String getString(String string) {
        if (!configuration.isSet(string)) return "";

        return toColor(configuration.getString(string));
    }

    public String getString(UUID uuid, String string) {
        return doReplacements(uuid, getString(string));
    }

    public String doReplacements(UUID uuid, String string) {
        // The prefix is already colour-translated by getString. The final toColor pass then
        // handles '&' codes in the rest of the text, including any produced by placeholders.
        string = string.replace("%prefix%", getPrefix());

        if (uuid != null && main.getConfiguration().getConfig().getBoolean("replace-with-placeholderapi"))
            string = Placeholders.replacePlaceholders(Bukkit.getOfflinePlayer(uuid), string);

        return toColor(string);
    }

    public String toColor(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

}
