package org.anjocaido.groupmanager.data;

import org.bukkit.Bukkit;

/**
 * Stand-in for a GroupManager user: nodes go to the server's per-player store of the player with
 * this name.
 */
public class User {

    private final String name;

    public User(String name) {
        this.name = name;
    }

    public void addPermission(String permission) {
        Bukkit.getServer().getNodes(Bukkit.getOfflinePlayer(name).getUniqueId()).add(permission);
    }

    public boolean removePermission(String permission) {
        return Bukkit.getServer().getNodes(Bukkit.getOfflinePlayer(name).getUniqueId()).remove(permission);
    }
}
