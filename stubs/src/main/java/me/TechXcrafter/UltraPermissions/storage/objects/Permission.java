/*
 * Removing a node drops its name from the server's per-player store.
 */
package me.TechXcrafter.UltraPermissions.storage.objects;

import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Stand-in for an UltraPermissions node held by a player.
 */
public class Permission {

    private final UUID uuid;
    private final String name;

    public Permission(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void remove() {
        Bukkit.getServer().getNodes(uuid).remove(name);
    }
}
