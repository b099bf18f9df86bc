/*
 * Bukkit event describing a rankup from one rank to another, with the user, the price, the message
 * for the player, and lists of commands and permissions. Its fields are set once in the
 * constructor and only read afterwards, and because it does not implement Cancellable, listeners
 * cannot stop the rankup through it.
 */
package net.ralsazo.prisonranks.api;

import java.util.List;

import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerRankupEvent extends Event {
    /**
     * Static, so every instance and getHandlerList return the one list on which Bukkit registers
     * listeners.
     */
    private static final HandlerList handlers = new HandlerList();
    private User user;
    private Rank fromRank;
    private Rank toRank;
    private int price;
    private String playerMessage;
    private List<String> commands;
    private List<String> permissions;

    public PlayerRankupEvent(User user, Rank fromRank, Rank toRank, int price, String playerMessage, List<String> commands, List<String> permissions) {
        this.user = user;
        this.fromRank = fromRank;
        this.toRank = toRank;
        this.price = price;
        this.playerMessage = playerMessage;
        this.commands = commands;
        this.permissions = permissions;
    }

    public User getUser() {
        return user;
    }

    public Rank getFromRank() {
        return fromRank;
    }

    public Rank getToRank() {
        return toRank;
    }

    public int getPrice() {
        return price;
    }

    public String getPlayerMessage() {
        return playerMessage;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public List<String> getCommands() {
        return commands;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
