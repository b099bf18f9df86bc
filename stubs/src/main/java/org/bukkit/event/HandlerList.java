package org.bukkit.event;

/**
 * Stand-in for Bukkit's HandlerList. The stand-in PluginManager finds handlers by their parameter
 * type, so this list holds nothing itself.
 */
public class HandlerList {
}
