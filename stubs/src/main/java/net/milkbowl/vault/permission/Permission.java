package net.milkbowl.vault.permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Permission service: nodes go to the server's per-player store.
 */
public class Permission {

    public boolean playerAdd(Player player, String permission) {
        return Bukkit.getServer().getNodes(player.getUniqueId()).add(permission);
    }

    public boolean playerRemove(Player player, String permission) {
        return Bukkit.getServer().getNodes(player.getUniqueId()).remove(permission);
    }
}
