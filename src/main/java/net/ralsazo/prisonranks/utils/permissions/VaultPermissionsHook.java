package net.ralsazo.prisonranks.utils.permissions;

import java.util.List;

import net.milkbowl.vault.permission.Permission;
import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.PermissionsPlugin;
import net.ralsazo.prisonranks.objects.exceptions.PermissionException;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Permission backend through Vault's permission service. This class never saves; persistence is
 * left to the Vault provider.
 */
public class VaultPermissionsHook implements PermissionsPlugin {

    private Main main;
    private Permission perms;

    public VaultPermissionsHook(Main main) {
        this.main = main;

        // No registered provider leaves perms null. That is reported and thrown, so this hook
        // never exists without a provider.
        RegisteredServiceProvider<Permission> rsp = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);
        perms = rsp == null ? null : rsp.getProvider();

        if (perms == null) {
            NullPointerException ex = new NullPointerException("Failed to load Vault Permissions");
            main.getStatusReporting().sendException(ex);
            throw ex;
        }
    }

    /**
     * Add a permission node to a Player
     *
     * @param player Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    public void addPermission(Player player, String permission) {
        perms.playerAdd(player, permission);
    }

    /**
     * Add permissions nodes to a Player
     *
     * @param player Player to add the node to
     * @param permissions Permissions Nodes to add
     */
    @Override
    public void addPermission(Player player, List<String> permissions) {
        for (String permission : permissions) {
            perms.playerAdd(player, permission);
        }
    }

    /**
     * Add a permission node to a Offline Player
     *
     * @param player Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    public void addPermission(OfflinePlayer player, String permission) {
        // Vault edits are only made for online players, through the online Player object.
        if (player.isOnline()) {
            perms.playerAdd(Bukkit.getPlayer(player.getUniqueId()), permission);
        } else {
            PermissionException.throwException("Vault does not support editing permissions of an offline player.");
        }
    }

    /**
     * Remove a permission node to a Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(Player player, String permission) {
        perms.playerRemove(player, permission);
    }

    /**
     * Remove a permission node to a Offline Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(OfflinePlayer player, String permission) {
        // An offline player goes to PermissionException.throwException instead of being edited.
        if (player.isOnline()) {
            perms.playerRemove(Bukkit.getPlayer(player.getUniqueId()), permission);
        } else {
            PermissionException.throwException("Vault does not support editing permissions of an offline player.");
        }
    }

}
