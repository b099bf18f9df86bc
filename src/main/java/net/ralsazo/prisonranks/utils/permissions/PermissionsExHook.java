package net.ralsazo.prisonranks.utils.permissions;

import java.util.List;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.PermissionsPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Permission backend for PermissionsEx. Each call saves the user after changing nodes.
 */
public class PermissionsExHook implements PermissionsPlugin {

    private Main main;

    public PermissionsExHook(Main main) {
        this.main = main;
    }

    /**
     * Add a permission node to a Player
     *
     * @param player Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    public void addPermission(Player player, String permission) {
        PermissionUser user = PermissionsEx.getUser(player);
        user.addPermission(permission);
        user.save();
    }

    /**
     * Add permissions nodes to a Player
     *
     * @param player Player to add the node to
     * @param permissions Permissions Nodes to add
     */
    @Override
    public void addPermission(Player player, List<String> permissions) {
        // All nodes are added first, then the user is saved once.
        PermissionUser user = PermissionsEx.getUser(player);

        for(String permission : permissions) {
            user.addPermission(permission);
        }

        user.save();
    }

    /**
     * Add a permission node to a Offline Player
     *
     * @param player Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    @Deprecated
    public void addPermission(OfflinePlayer player, String permission) {
        // The offline variant looks the user up by name, not UUID, so it relies on the player's
        // last known name.
        PermissionUser user = PermissionsEx.getUser(player.getName());
        user.addPermission(permission);
        user.save();
    }

    /**
     * Remove a permission node to a Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(Player player, String permission) {
        PermissionUser user = PermissionsEx.getUser(player);
        user.removePermission(permission);
        user.save();
    }

    /**
     * Remove a permission node to a Offline Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    @Deprecated
    public void removePermission(OfflinePlayer player, String permission) {
        // The user is looked up by name, so the removal relies on the player's last known name.
        PermissionUser user = PermissionsEx.getUser(player.getName());
        user.removePermission(permission);
        user.save();
    }

}
