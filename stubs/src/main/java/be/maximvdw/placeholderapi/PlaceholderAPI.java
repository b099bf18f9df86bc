/*
 * Replacers sit in one static map by name, and the plugin is ignored; each {name} found in the
 * text gets its replacer's answer.
 */
package be.maximvdw.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for MVdWPlaceholderAPI: placeholders registered by name, and the replacement of each
 * {<name>} by its replacer's answer.
 */
public final class PlaceholderAPI {

    private static final Map<String, PlaceholderReplacer> replacers = new HashMap<>();

    private PlaceholderAPI() {
    }

    public static boolean registerPlaceholder(Plugin plugin, String name, PlaceholderReplacer replacer) {
        replacers.put(name, replacer);
        return true;
    }

    public static String replacePlaceholders(OfflinePlayer player, String text) {
        for (Map.Entry<String, PlaceholderReplacer> entry : replacers.entrySet()) {
            String placeholder = "{" + entry.getKey() + "}";
            if (text.contains(placeholder)) {
                text = text.replace(placeholder, entry.getValue().onPlaceholderReplace(new PlaceholderReplaceEvent(player)));
            }
        }
        return text;
    }
}
