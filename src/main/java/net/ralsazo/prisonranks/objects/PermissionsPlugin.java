/*
 * Contract for granting and revoking permissions on online or offline players; only online players
 * get an overload that grants a whole list at once.
 */
package net.ralsazo.prisonranks.objects;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public interface PermissionsPlugin {

    void addPermission(Player player, String permission);

    void addPermission(Player player, List<String> permissions);

    void addPermission(OfflinePlayer player, String permission);

    void removePermission(Player player, String permission);

    void removePermission(OfflinePlayer player, String permission);
}
