/*
 * Carries out a rank purchase for an online player. rankupPlayer checks for a next rank, an
 * enabled economy and enough balance, sending a message and stopping at the first failure. On
 * success it withdraws the price, sets the new rank and runs the global rankup.commands and the
 * rank's own commands from the console. It then grants the rank's permissions, fires
 * PlayerRankupEvent and puts the user back in the map.
 */
package net.ralsazo.prisonranks.utils;

import java.util.ArrayList;
import java.util.List;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.api.PlayerRankupEvent;
import net.ralsazo.prisonranks.files.Messages;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RankUpUtil {

    private RankUpUtil() {
    }

    /**
     * Needs the player's User already cached in main.getUsers(). Returns true on every path,
     * refusals included.
     */
    public static boolean rankupPlayer(final Player player, final Main main) {
        User user = main.getUsers().get(player.getUniqueId());
        Messages messages = main.getMessages();
        Rank currentRank = user.getRank();
        Rank nextRank = RankUtil.getNextRank(user);
        if (nextRank == null) {
            player.sendMessage(messages.getString(player.getUniqueId(), "rankup-max-message"));
            return true;
        }
        if (!main.isEconEnable()) {
            player.sendMessage(messages.getString(player.getUniqueId(), "economy-not-enabled"));
            return true;
        }
        // RankUtil.getRankPrice(nextRank, user) is used for the check, the withdrawal, {price} and
        // the event.
        double balance = main.getEcon().getBalance(Bukkit.getOfflinePlayer(player.getUniqueId()));
        if (balance >= RankUtil.getRankPrice(nextRank, user)) {
            main.getEcon().withdrawPlayer(Bukkit.getOfflinePlayer(player.getUniqueId()),
                    RankUtil.getRankPrice(nextRank, user));
            // The rank is set only after the withdrawal, so the commands, the event and later
            // placeholder lookups all see the new rank.
            user.setRank(nextRank);
            player.sendMessage(messages.getString(player.getUniqueId(), "rankup.message")
                    .replace("{0}", RankUtil.getRankName(player.getUniqueId(), nextRank)));
            // A failure in the global commands is printed and reported through the status
            // reporter. The rank's own commands, permissions and event still run, and the payment
            // and new rank stay in place.
            try {
                for (final Object obj : messages.getConfig().getList(
                        "rankup.commands")) {
                    if (obj == null) {
                        continue;
                    }
                    if (obj instanceof String) {
                        String command = (String) obj;
                        if (command == null) {
                            continue;
                        }
                        // {0} becomes the player name and {1} the cleaned rank name from
                        // RankUtil.getRankName, before messages.doReplacements runs on the result.
                        command = command.replace("{0}", player.getName());
                        command = command.replace("{1}", RankUtil.getRankName(player.getUniqueId(), nextRank));
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), messages.doReplacements(player.getUniqueId(), command));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                main.getStatusReporting().sendException(ex);
            }
            // Rank commands use {player} and {price} instead of {0} and {1}. They sit outside the
            // try block, so an exception here ends the method before permissions and the event.
            for (String rawCommand : nextRank.getCommands()) {
                String command = rawCommand;
                command = command.replace("{player}", player.getName());
                command = command.replace("{price}", RankUtil.getRankPrice(nextRank, user) + "");
                command = messages.doReplacements(player.getUniqueId(), command);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            }
            List<String> permissions = nextRank.getPermissions();
            if (main.usePermissions()) {
                main.getPermissions().getPermissionsPlugin().addPermission(player, permissions);
            }
            // Built after all changes, with the previous rank, the new one, the price and the same
            // message text the player was sent.
            PlayerRankupEvent playerRankupEvent = new PlayerRankupEvent(
                    user, currentRank, nextRank, RankUtil.getRankPrice(nextRank, user),
                    messages.getString(player.getUniqueId(), "rankup.message")
                            .replace("{0}", RankUtil.getRankName(player.getUniqueId(), nextRank)), getCommands(main), permissions);
            main.getServer().getPluginManager().callEvent(playerRankupEvent);

            main.getUsers().put(player.getUniqueId(), user);
        } else {
            player.sendMessage(messages.getString(player.getUniqueId(), "insufficient-funds"));
        }
        return true;
    }

    /**
     * Every rankup.commands entry is turned into text by concatenation, without the player
     * replacements applied at dispatch.
     */
    private static List<String> getCommands(final Main main) {
        List<String> commands = new ArrayList<>();

        for (final Object obj : main.getMessages().getConfig().getList("rankup.commands")) {
            commands.add(obj + "");
        }

        return commands;
    }
}
