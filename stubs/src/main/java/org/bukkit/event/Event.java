package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: something that listeners are called with.
 */
public abstract class Event {

    public abstract HandlerList getHandlers();
}
