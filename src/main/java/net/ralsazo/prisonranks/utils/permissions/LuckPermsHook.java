package net.ralsazo.prisonranks.utils.permissions;

import java.util.List;

import me.lucko.luckperms.LuckPerms;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.Node;
import me.lucko.luckperms.api.User;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.PermissionsPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Permission backend for LuckPerms. Nodes are added with this server's name as their server
 * context, and the user is saved after each call.
 */
public class LuckPermsHook implements PermissionsPlugin {

    private Main main;
    private LuckPermsApi api;

    public LuckPermsHook(Main main) {
        this.main = main;
        api = LuckPerms.getApi();
    }

    /**
     * Add a permission node to a Player
     *
     * @param player Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    public void addPermission(Player player, String permission) {
        User user = api.getUser(player.getUniqueId());
        Node.Builder nodeBuilder = api.buildNode(permission);
        // The server context comes from the player's server, so the node applies only on the
        // server with that name.
        nodeBuilder.setServer(player.getServer().getServerName());
        user.setPermission(nodeBuilder.build());
        api.getUserManager().saveUser(user);
    }

    /**
     * Add permissions nodes to a Player
     *
     * @param player Player to add the node to
     * @param permissions Permissions Nodes to add
     */
    @Override
    public void addPermission(Player player, List<String> permissions) {
        User user = api.getUser(player.getUniqueId());

        // Every node gets the same server context, and the user is saved once after the loop.
        for (String permission : permissions) {
            Node.Builder nodeBuilder = api.buildNode(permission);
            nodeBuilder.setServer(player.getServer().getServerName());
            user.setPermission(nodeBuilder.build());
        }

        api.getUserManager().saveUser(user);
    }
    
    /**
     * Add a permission node to a Player
     *
     * @param offlinePlayer Player to add the node to
     * @param permission Permission Node to add
     */
    @Override
    public void addPermission(OfflinePlayer offlinePlayer, String permission) {
        // getUser holds only loaded users, so an offline player's user is loaded first.
        User user = api.getUserManager().loadUser(offlinePlayer.getUniqueId()).join();
        Node.Builder nodeBuilder = api.buildNode(permission);
        // The offline variant takes the server name from main, since there is no online Player to
        // ask.
        nodeBuilder.setServer(main.getServer().getServerName());
        user.setPermission(nodeBuilder.build());
        api.getUserManager().saveUser(user);
    }

    /**
     * Remove a permission node to a Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(Player player, String permission) {
        User user = api.getUser(player.getUniqueId());

        // Every node whose permission equals the name, ignoring case, is unset, whatever its
        // server context.
        for (Node node : user.getPermissions()) {
            if (node.getPermission().equalsIgnoreCase(permission)) {
                user.unsetPermission(node);
            }
        }

        api.getUserManager().saveUser(user);
    }

    /**
     * Remove a permission node to a Offline Player
     *
     * @param player Player to remove the node from
     * @param permission Permission Node to remove
     */
    @Override
    public void removePermission(OfflinePlayer player, String permission) {
        User user = api.getUserManager().loadUser(player.getUniqueId()).join();

        for (Node node : user.getPermissions()) {
            if (node.getPermission().equalsIgnoreCase(permission)) {
                user.unsetPermission(node);
            }
        }

        api.getUserManager().saveUser(user);
    }

}
