package net.ralsazo.prisonranks.utils.permissions;

import java.util.List;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.PermissionsPlugin;
import net.ralsazo.prisonranks.objects.exceptions.PermissionException;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.data.User;
import org.anjocaido.groupmanager.dataholder.OverloadedWorldHolder;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Permission backend for GroupManager. Every change is written out with saveChanges right after it
 * is made.
 */
public class GroupManagerHook implements PermissionsPlugin {

    private Main main;
    private GroupManager groupManager;

    public GroupManagerHook(Main main) {
        this.main = main;

        PluginManager pluginManager = main.getServer().getPluginManager();

        final Plugin GMplugin = pluginManager.getPlugin("GroupManager");

        // If GroupManager is missing or disabled, groupManager stays null. The online-player
        // methods then throw NullPointerException, and the offline-player methods catch it.
        if (GMplugin != null && GMplugin.isEnabled()) {
            groupManager = (GroupManager) GMplugin;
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
        // World data is resolved from the player, so the node is added in the player's current
        // world.
        OverloadedWorldHolder handler = groupManager.getWorldsHolder().getWorldData(player);
        User user = handler.getUser(player.getName());

        user.addPermission(permission);

        groupManager.getWorldsHolder().saveChanges();
    }

    /**
     * Add permissions nodes to a Player
     *
     * @param player Player to add the node to
     * @param permissions Permissions Nodes to add
     */
    @Override
    public void addPermission(Player player, List<String> permissions) {
        OverloadedWorldHolder handler = groupManager.getWorldsHolder().getWorldData(player);
        User user = handler.getUser(player.getName());

        // All nodes are added first and saved once at the end.
        for (String permission : permissions) {
            user.addPermission(permission);
        }

        groupManager.getWorldsHolder().saveChanges();
    }

    /**
     * Add a permission node to a Offline Player
     *
     * @param player Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    public void addPermission(OfflinePlayer player, String permission) {
        try {
            // For offline players, world data is looked up by player name.
            OverloadedWorldHolder handler = groupManager.getWorldsHolder().getWorldDataByPlayerName(player.getName());
            User user = handler.getUser(player.getName());

            user.addPermission(permission);

            groupManager.getWorldsHolder().saveChanges();
        } catch (Exception ex) {
            PermissionException exception = new PermissionException("GroupManager does not support giving permissions to offline players.");
            exception.initCause(ex);
            main.getStatusReporting().sendException(exception);
            exception.printStackTrace();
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
        OverloadedWorldHolder handler = groupManager.getWorldsHolder().getWorldData(player);
        User user = handler.getUser(player.getName());

        user.removePermission(permission);

        groupManager.getWorldsHolder().saveChanges();
    }

    /**
     * Remove a permission node to a Offline Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(OfflinePlayer player, String permission) {
        try {
            OverloadedWorldHolder handler = groupManager.getWorldsHolder().getWorldDataByPlayerName(player.getName());
            User user = handler.getUser(player.getName());

            user.removePermission(permission);

            groupManager.getWorldsHolder().saveChanges();
        } catch (Exception ex) {
            PermissionException exception = new PermissionException("GroupManager does not support removing permissions to offline players.");
            exception.initCause(ex);
            main.getStatusReporting().sendException(exception);
            exception.printStackTrace();
        }
    }

}
