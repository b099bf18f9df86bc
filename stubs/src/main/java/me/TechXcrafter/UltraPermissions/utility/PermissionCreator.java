package me.TechXcrafter.UltraPermissions.utility;

import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Stand-in for UltraPermissions' builder of a player's node. The stand-in server is one server, so
 * the server a node is scoped to changes nothing.
 */
public class PermissionCreator {

    private final UUID uuid;
    private final String name;

    public PermissionCreator(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public PermissionCreator server(String server) {
        return this;
    }

    public void create() {
        Bukkit.getServer().getNodes(uuid).add(name);
    }
}
