/*
 * Picks the placeholder library. loadPlaceholders registers with every enabled one, while
 * replacePlaceholders uses MVdWPlaceholderAPI, else PlaceholderAPI, else returns the text
 * unchanged.
 */
package net.ralsazo.prisonranks.utils;

import net.ralsazo.prisonranks.Main;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Placeholders {

    private Main main;

    public Placeholders(final Main main) {
        this.main = main;
    }

    public void loadPlaceholders() {
        if (main.getServer().getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
            MVdWPlaceholders.registerPlaceholders(main);
        }
        if (main.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            // setMain has to come first, because the registered hook reads main on every request.
            PAPIPlaceholders.setMain(main);
            PAPIPlaceholders.registerPlaceholders();
        }
    }

    public static String replacePlaceholders(final OfflinePlayer player, String message) {
        // When both libraries are enabled, only MVdWPlaceholderAPI expands text here, although
        // both hold registered placeholders.
        if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
            return MVdWPlaceholders.replacePlaceholders(player, message);
        }
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            return PAPIPlaceholders.replacePlaceholders(player, message);
        }
        return message;
    }
}
