package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line whose format listeners may change. The
 * format takes the player's name as %1$s and the message as %2$s.
 */
public class AsyncPlayerChatEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private String format = "<%1$s> %2$s";

    public AsyncPlayerChatEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
