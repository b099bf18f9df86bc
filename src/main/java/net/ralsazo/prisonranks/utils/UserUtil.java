package net.ralsazo.prisonranks.utils;

import java.util.UUID;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Creates, caches and updates users. The static main is set by the constructor, so an instance
 * must exist before the static methods run.
 */
public class UserUtil {

    private static Main main;

    public UserUtil(Main main) {
        UserUtil.main = main;
    }

    /**
     * Creates a new User.
     *
     * @param offlinePlayer to create the User with
     *
     * @return The Created User
     */
    public static User createUser(OfflinePlayer offlinePlayer) {
        // This overload grants no rank permissions; only the UUID overload does.
        return new User(offlinePlayer.getUniqueId(), RankUtil.getFirstRank(), PrestigeUtil.getNoPrestige());
    }

    /**
     * Creates a new User.
     *
     * @param uuid to create the User with
     *
     * @return The Created User
     */
    public static User createUser(UUID uuid) {
        User user = new User(uuid, RankUtil.getFirstRank(), PrestigeUtil.getNoPrestige());

        try {
            // Bukkit.getPlayer returns null for a player who is not online. The resulting
            // NullPointerException is reported, and the user is still returned with the first
            // rank.
            if (main.usePermissions()) {
                main.getPermissions().getPermissionsPlugin().addPermission(Bukkit.getPlayer(uuid), user.getRank().getPermissions());
            }
        } catch (NullPointerException ex) {
            main.getStatusReporting().sendException(ex);
        }

        return user;
    }

    /**
     * Gets the User from the UUID
     *
     * @param uuid of the User
     *
     * @return The found User, or a new User if not found
     */
    public static User getByID(UUID uuid) {
        // A null UUID is reported and then rethrown to the caller.
        if (uuid == null) {
            NullPointerException ex = new NullPointerException("Users does not contain UUID!");
            main.getStatusReporting().sendException(ex);
            throw ex;
        }

        // Unknown UUIDs get a new first-rank user, which is cached and returned. Repeated calls
        // return the same cached object.
        if (!main.getUsers().containsKey(uuid)) {
            User user = createUser(uuid);
            main.getUsers().put(uuid, user);
        }
        return main.getUsers().get(uuid);
    }

    /**
     * Sets the User's Rank and
     * adds the permissions
     * 
     * @param user to set the data of
     * @param rank The Rank to set
     */
    public static void setRank(User user, Rank rank) {
        UUID uuid = user.getUniqueID();
        OfflinePlayer oPlayer = user.getOfflinePlayer();

        // Old rank permissions must be removed before setRank, because afterwards getRank returns
        // the new rank.
        if (main.usePermissions()) {
            // Remove Rank Permissions
            for (String permission : user.getRank().getPermissions()) {
                main.getPermissions().getPermissionsPlugin().removePermission(oPlayer, permission);
            }
        }

        user.setRank(rank);

        if (main.usePermissions()) {
            // Add new Permissions
            for (String permission : user.getRank().getPermissions()) {
                main.getPermissions().getPermissionsPlugin().addPermission(oPlayer, permission);
            }
        }

        // Re-inserts the user so the users map holds this exact object under its UUID.
        main.getUsers().remove(uuid);
        main.getUsers().put(uuid, user);
    }

    /**
     * Sets the User's Prestige Level
     * and adds Prestige permissions
     * 
     * @param user to set the data of
     * @param prestige Prestige to set
     */
    public static void setPrestige(User user, Prestige prestige) {
        UUID uuid = user.getUniqueID();
        OfflinePlayer oPlayer = user.getOfflinePlayer();

        // Old prestige permissions must be removed before setPrestige replaces the prestige whose
        // nodes are being read.
        if (main.usePermissions()) {
            // Remove Prestige Permissions
            for (String permission : user.getPrestige().getPermissions()) {
                main.getPermissions().getPermissionsPlugin().removePermission(oPlayer, permission);
            }
        }

        user.setPrestige(prestige);

        if (main.usePermissions()) {
            // Add new Permissions
            for (String permission : user.getPrestige().getPermissions()) {
                main.getPermissions().getPermissionsPlugin().addPermission(oPlayer, permission);
            }
        }

        main.getUsers().remove(uuid);
        main.getUsers().put(uuid, user);
    }

}
