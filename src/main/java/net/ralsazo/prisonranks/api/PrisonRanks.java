/*
 * Public entry point that other plugins use to read users, ranks and prestiges and to push
 * permission nodes to a player. It reaches everything through the static plugin reference set by
 * its constructor, and the collections it returns are live views of the plugin's maps, not copies.
 */
package net.ralsazo.prisonranks.api;

import java.util.Collection;
import java.util.UUID;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;
import net.ralsazo.prisonranks.utils.UserUtil;

import org.bukkit.entity.Player;

public class PrisonRanks {

    private static Main main;

    public PrisonRanks(Main main) {
        PrisonRanks.main = main;
    }

    /**
     * Returns the instance held by the plugin, and throws NullPointerException until Main has
     * created the API object, which happens as the last step of onEnable.
     */
    public static PrisonRanks getInstance() {
        if (main.getPrisonRanks() == null) {
            throw new NullPointerException("Prison Ranks plugin is null.");
        }
        return main.getPrisonRanks();
    }

    public Collection<User> getUsers() {
        return main.getUsers().values();
    }

    public Collection<Rank> getRanks() {
        return main.getRanks().values();
    }

    public Collection<Prestige> getPrestiges() {
        return main.getPrestiges().values();
    }

    /**
     * A null UUID is reported to status reporting and then thrown. An unknown UUID gets a new user
     * from UserUtil, which is stored in the shared map before the lookup, so the first call for a
     * player creates their record.
     */
    public User getUserByID(UUID uuid) {
        if (uuid == null) {
            NullPointerException ex = new NullPointerException("Users does not contain UUID!");
            main.getStatusReporting().sendException(ex);
            throw ex;
        }
        if (!main.getUsers().containsKey(uuid)) {
            User user = UserUtil.createUser(uuid);
            main.getUsers().put(uuid, user);
        }
        return main.getUsers().get(uuid);
    }

    /**
     * Only adds nodes the player lacks, first for the current rank, then for the prestige. Nothing
     * is removed, and nothing happens while permissions are off.
     */
    public void updatePlayerPermissions(Player player) {
        User user = UserUtil.getByID(player.getUniqueId());
        if (main.usePermissions()) {
            for (String str : user.getRank().getPermissions()) {
                if (!player.hasPermission(str)) {
                    main.getPermissions().getPermissionsPlugin().addPermission(player, str);
                }
            }
        }

        //prestige perms
        if (main.usePermissions()) {
            for (String str : user.getPrestige().getPermissions()) {
                if (!player.hasPermission(str)) {
                    main.getPermissions().getPermissionsPlugin().addPermission(player, str);
                }
            }
        }
    }
}
