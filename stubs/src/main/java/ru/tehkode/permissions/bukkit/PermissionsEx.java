/*
 * Each call wraps the server's node set for that UUID.
 */
package ru.tehkode.permissions.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

/**
 * Stand-in for the PermissionsEx plugin's user lookup.
 */
public final class PermissionsEx {

    private PermissionsEx() {
    }

    public static PermissionUser getUser(Player player) {
        return new PermissionUser(Bukkit.getServer().getNodes(player.getUniqueId()));
    }

    public static PermissionUser getUser(String name) {
        return new PermissionUser(Bukkit.getServer().getNodes(Bukkit.getOfflinePlayer(name).getUniqueId()));
    }
}
