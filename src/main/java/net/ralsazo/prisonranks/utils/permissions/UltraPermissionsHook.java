package net.ralsazo.prisonranks.utils.permissions;

import java.util.List;

import me.TechXcrafter.UltraPermissions.UltraPermissions;
import me.TechXcrafter.UltraPermissions.storage.objects.Permission;
import me.TechXcrafter.UltraPermissions.utility.PermissionCreator;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.PermissionsPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Permission backend for UltraPermissions. Added nodes are scoped to this server's name, and the
 * user is saved after each call.
 */
public class UltraPermissionsHook implements PermissionsPlugin {

    private Main main;

    public UltraPermissionsHook(Main main) {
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
        // The user is fetched again by UUID for the save below; both lookups use the same UUID.
        PermissionCreator permCreator = UltraPermissions.getInstance().getUser(player.getUniqueId()).createPermission(permission);
        permCreator.server(player.getServer().getServerName());
        permCreator.create();

        UltraPermissions.getInstance().getUser(player.getUniqueId()).save();
    }

    /**
     * Add permissions nodes to a Player
     *
     * @param player Player to add the node to
     * @param permissions Permissions Nodes to add
     */
    @Override
    public void addPermission(Player player, List<String> permissions) {
        // Each node is created with this server's name; the user is saved once after all are
        // created.
        for(String permission : permissions) {
            PermissionCreator permCreator = UltraPermissions.getInstance().getUser(player.getUniqueId()).createPermission(permission);
            permCreator.server(player.getServer().getServerName());
            permCreator.create();
        }

        UltraPermissions.getInstance().getUser(player.getUniqueId()).save();
    }

    /**
     * Add a permission node to a Offline Player
     *
     * @param player Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    public void addPermission(OfflinePlayer player, String permission) {
        PermissionCreator permCreator = UltraPermissions.getInstance().getUser(player.getUniqueId()).createPermission(permission);
        // The offline variant takes the server name from main instead of from the player.
        permCreator.server(main.getServer().getServerName());
        permCreator.create();

        UltraPermissions.getInstance().getUser(player.getUniqueId()).save();
    }

    /**
     * Remove a permission node to a Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(Player player, String permission) {
        // Only nodes on this server are searched, so nodes scoped to other servers stay in place.
        // Names match ignoring case.
        for(Permission perm : UltraPermissions.getInstance().getUser(player.getUniqueId()).getPermissions().thisServer(true).get()) {
            if(perm.getName().equalsIgnoreCase(permission)) {
                perm.remove();
            }
        }

        UltraPermissions.getInstance().getUser(player.getUniqueId()).save();
    }

    /**
     * Remove a permission node to a Offline Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(OfflinePlayer player, String permission) {
        for(Permission perm : UltraPermissions.getInstance().getUser(player.getUniqueId()).getPermissions().thisServer(true).get()) {
            if(perm.getName().equalsIgnoreCase(permission)) {
                perm.remove();
            }
        }

        UltraPermissions.getInstance().getUser(player.getUniqueId()).save();
    }

}
