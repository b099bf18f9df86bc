package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player. The stand-in server keeps one of these per name, whether the player
 * is online or not; it is online between join and the server's stop.
 */
public class Player implements OfflinePlayer, CommandSender {

    private final Server server;
    private final UUID uuid;
    private final String name;

    public Player(Server server, UUID uuid, String name) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(uuid) == this;
    }

    public Server getServer() {
        return server;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /**
     * True for operators and for the nodes that the permission plugins hold for this player.
     */
    @Override
    public boolean hasPermission(String name) {
        return server.isOp(uuid) || server.getNodes(uuid).contains(name);
    }
}
