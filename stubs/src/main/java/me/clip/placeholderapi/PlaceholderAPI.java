package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for PlaceholderAPI: hooks registered by identifier, and the replacement of each
 * %<identifier>_<params>% by that hook's answer.
 */
public final class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([a-zA-Z0-9]+)_([^%]+)%");
    private static final Map<String, PlaceholderHook> hooks = new HashMap<>();

    private PlaceholderAPI() {
    }

    public static boolean registerPlaceholderHook(String identifier, PlaceholderHook hook) {
        hooks.put(identifier.toLowerCase(), hook);
        return true;
    }

    /**
     * A placeholder without a hook, or whose hook answers null, is left as it is. The hook gets the
     * player only while they are online.
     */
    public static String setPlaceholders(OfflinePlayer player, String text) {
        Player online = player instanceof Player && player.isOnline() ? (Player) player : null;
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            PlaceholderHook hook = hooks.get(matcher.group(1).toLowerCase());
            String value = hook == null ? null : hook.onPlaceholderRequest(online, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
