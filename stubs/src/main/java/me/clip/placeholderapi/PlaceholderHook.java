package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Stand-in for PlaceholderAPI's PlaceholderHook: answers the placeholders of one identifier.
 */
public abstract class PlaceholderHook {

    public abstract String onPlaceholderRequest(Player player, String params);
}
