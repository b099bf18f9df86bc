/*
 * Bukkit event that carries the data of a prestige change: the user, the prestige left and the one
 * reached, the price, the player message, the command and permission lists, and whether the rank
 * is reset. Its fields are set once in the constructor and only read afterwards, and it does not
 * implement Cancellable.
 */
package net.ralsazo.prisonranks.api;

import java.util.List;

import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerPrestigeEvent extends Event {
    /**
     * One list serves both getHandlers and the static getHandlerList, since Bukkit's event system
     * looks handlers up through both.
     */
    private static final HandlerList handlers = new HandlerList();
    private User user;
    private Prestige fromPrestige;
    private Prestige toPrestige;
    private int price;
    private String playerMessage;
    private List<String> commands;
    /**
     * Boxed, but the constructor only accepts a primitive, so the field is never null and unboxing
     * in getResetRank cannot throw.
     */
    private Boolean resetRank;
    private List<String> permissions;

    public PlayerPrestigeEvent(User user, Prestige fromPrestige, Prestige toPrestige, int price, String playerMessage, List<String> commands, boolean resetRank, List<String> permissions) {
        this.user = user;
        this.fromPrestige = fromPrestige;
        this.toPrestige = toPrestige;
        this.price = price;
        this.playerMessage = playerMessage;
        this.commands = commands;
        this.resetRank = resetRank;
        this.permissions = permissions;
    }

    public User getUser() {
        return user;
    }

    public Prestige getFromPrestige() {
        return fromPrestige;
    }

    public Prestige getToPrestige() {
        return toPrestige;
    }

    public int getPrice() {
        return price;
    }

    public String getPlayerMessage() {
        return playerMessage;
    }

    public List<String> getCommands() {
        return commands;
    }

    public boolean getResetRank() {
        return resetRank;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
