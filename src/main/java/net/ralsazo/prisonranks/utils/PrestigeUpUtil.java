/*
 * Carries out a prestige purchase for an online player. prestigePlayer reads the cached User and
 * checks, in turn, for a next prestige, an enabled economy, enough balance and a maxed rank,
 * stopping with a message at the first failure. On success it withdraws the price, advances the
 * prestige and optionally resets the rank. It then runs the global and per-prestige console
 * commands, grants permissions, fires PlayerPrestigeEvent and stores the user back in the map.
 */
package net.ralsazo.prisonranks.utils;

import java.util.ArrayList;
import java.util.List;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.api.PlayerPrestigeEvent;
import net.ralsazo.prisonranks.files.Messages;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PrestigeUpUtil {

    private PrestigeUpUtil() {
    }

    /**
     * Expects the player's User to be in main.getUsers() already. Returns true whether or not the
     * prestige went through.
     */
    public static boolean prestigePlayer(final Player player, final Main main) {
        User user = main.getUsers().get(player.getUniqueId());
        Messages messages = main.getMessages();
        Prestige currentPrestige = user.getPrestige();
        Prestige nextPrestige = PrestigeUtil.getNextPrestige(user);
        boolean resetRank = main.getConfiguration().getConfig().getBoolean("reset-on-prestige");
        if (nextPrestige == null) {
            player.sendMessage(messages.getString(player.getUniqueId(),
                    "prestige-max-message"));
            return true;
        }
        if (!main.isEconEnable()) {
            player.sendMessage(messages.getString(player.getUniqueId(),
                    "economy-not-enabled"));
            return true;
        }
        double balance = main.getEcon().getBalance(Bukkit.getOfflinePlayer(player.getUniqueId()));
        // The funds check comes before the max-rank check, so a player short of money sees
        // insufficient-funds even when not yet at the last rank.
        if (balance >= nextPrestige.getPrice()) {
            if (!RankUtil.isUserMaxRank(user)) {
                player.sendMessage(messages.getString(player.getUniqueId(),
                        "not-max-rank")
                );
                return true;
            }
            // Money leaves the account before any user state changes; for example, a balance of
            // 1500 and a price of 1000 leave 500, and only then are the prestige and rank set.
            main.getEcon().withdrawPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()),
                    nextPrestige.getPrice());
            user.setPrestige(nextPrestige);
            if (resetRank) {
                // With reset-on-prestige true, a prestige that names no reset-to-rank sends the
                // user back to the first rank. With it false, the rank stays as it is.
                if (nextPrestige.getResetToRank() == null) {
                    user.setRank(RankUtil.getFirstRank());
                } else {
                    user.setRank(nextPrestige.getResetToRank());
                }
            }
            player.sendMessage(messages.getString(player.getUniqueId(),
                    "prestige.message").replace("{0}", PrestigeUtil.getPrestigeName(player.getUniqueId(), nextPrestige)));
            for (final Object obj : messages.getConfig().getList(
                    "prestige.commands")) {
                // Only String entries of prestige.commands are dispatched, with {0} as the player
                // name and {1} as the cleaned prestige name from getPrestigeName. Other entries
                // are skipped.
                if (obj instanceof String) {
                    String command = (String) obj;
                    command = command.replace("{0}", player.getName());
                    command = command.replace("{1}",
                            PrestigeUtil.getPrestigeName(player.getUniqueId(),
                                    nextPrestige));
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                            messages.doReplacements(player.getUniqueId(), command));
                }
            }
            // Per-prestige commands use a different token set, {player} and {price}, and then pass
            // through the same doReplacements as the global ones.
            for (String rawCommand : nextPrestige.getCommands()) {
                String command = rawCommand;
                command = command.replace("{player}", player.getName());
                command = command.replace("{price}", nextPrestige.getPrice() + "");
                command = messages.doReplacements(player.getUniqueId(), command);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
            List<String> permissions = nextPrestige.getPermissions();
            if (main.usePermissions()) {
                main.getPermissions().getPermissionsPlugin().addPermission(player, permissions);
            }

            // The event carries the previous prestige, the new one, its price and the same message
            // text the player was sent. It fires after the changes, so listeners see the updated
            // user.
            PlayerPrestigeEvent playerPrestigeEvent = new PlayerPrestigeEvent(
                    user, currentPrestige, nextPrestige, nextPrestige.getPrice(),
                    messages.getString(player.getUniqueId(), "prestige.message").replace("{0}", PrestigeUtil.getPrestigeName(player.getUniqueId(), nextPrestige)),
                    getCommands(main), resetRank, permissions);
            main.getServer().getPluginManager().callEvent(playerPrestigeEvent);

            main.getUsers().put(player.getUniqueId(), user);
        } else {
            player.sendMessage(messages.getString(player.getUniqueId(), "insufficient-funds"));
        }
        return true;
    }

    /**
     * Turns every prestige.commands entry into text by string concatenation. Unlike the dispatch
     * loop, this includes non-String entries, and all entries stay in their raw, unreplaced form.
     */
    private static List<String> getCommands(final Main main) {
        List<String> commands = new ArrayList<>();

        for (final Object obj : main.getMessages().getConfig().getList("prestige.commands")) {
            commands.add(obj + "");
        }

        return commands;
    }
}
