package me.TechXcrafter.UltraPermissions.storage.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.TechXcrafter.UltraPermissions.utility.PermissionCreator;

import org.bukkit.Bukkit;

/**
 * Stand-in for an UltraPermissions user. The stand-in server is one server, so the nodes of this
 * server are all of the player's nodes; they are stored at once, so save has nothing left to write.
 */
public class User {

    private final UUID uuid;

    public User(UUID uuid) {
        this.uuid = uuid;
    }

    public PermissionCreator createPermission(String name) {
        return new PermissionCreator(uuid, name);
    }

    public void save() {
    }

    public User getPermissions() {
        return this;
    }

    public User thisServer(boolean thisServer) {
        return this;
    }

    public List<Permission> get() {
        List<Permission> permissions = new ArrayList<>();
        for (String name : Bukkit.getServer().getNodes(uuid)) {
            permissions.add(new Permission(uuid, name));
        }
        return permissions;
    }
}
