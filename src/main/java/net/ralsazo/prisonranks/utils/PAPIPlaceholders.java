/*
 * Answers PlaceholderAPI requests under the identifier "pr", so a token such as %pr_rank_prefix%
 * arrives in onPlaceholderRequest with params "rank_prefix". setMain must be called before
 * registerPlaceholders or any request, because every lookup reads users, ranks, prestiges and
 * messages through the static main. A request is first matched against five fixed keys that read
 * or create the player's cached User. Failing that, its suffix is matched against each rank's and
 * each prestige's placeholder name.
 */
package net.ralsazo.prisonranks.utils;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderHook;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PAPIPlaceholders extends PlaceholderHook {

    private static Main main;

    protected static void setMain(final Main plugin) {
        main = plugin;
    }

    protected static void registerPlaceholders() {
        PlaceholderAPI.registerPlaceholderHook("pr", new PAPIPlaceholders());
    }

    protected static String replacePlaceholders(final OfflinePlayer player, final String message) {
        return PlaceholderAPI.setPlaceholders(player, message);
    }

    @Override
    public String onPlaceholderRequest(final Player player, final String params) {
        System.out.println("Received: " + params);
        // Without a player there is no user to read, so the request yields an empty string before
        // reaching any map lookup.
        if (player == null) {
            return "";
        }
        if (params.equalsIgnoreCase("rank_prefix")) {
            return main.getUsers().computeIfAbsent(player.getUniqueId(), uuid -> UserUtil.createUser(player)).getRank().getPrefix();
        }
        if (params.equalsIgnoreCase("prestige_prefix")) {
            return main.getUsers().computeIfAbsent(player.getUniqueId(), uuid -> UserUtil.createUser(player)).getPrestige().getPrefix();
        }
        if (params.equalsIgnoreCase("prestige_price")) {
            return main.getUsers().computeIfAbsent(player.getUniqueId(), uuid -> UserUtil.createUser(player)).getPrestige().getPrice() + "";
        }
        if (params.equalsIgnoreCase("nextrank_price")) {
            if (!main.getUsers().containsKey(player.getUniqueId())) {
                User user = UserUtil.createUser(player);
                main.getUsers().put(player.getUniqueId(), user);
            }
            User user = main.getUsers().get(player.getUniqueId());
            Rank rank = RankUtil.getNextRank(user);
            if (rank != null) {
                // The next rank's price comes from RankUtil.getRankPrice with the user, the same
                // figure RankUpUtil charges, rather than the rank's base price.
                return RankUtil.getRankPrice(rank, user) + "";
            } else {
                return main.getMessages().getString(player.getUniqueId(), "max-rank-placeholder");
            }
        }
        if (params.equalsIgnoreCase("nextprestige_price")) {
            if (!main.getUsers().containsKey(player.getUniqueId())) {
                User user = UserUtil.createUser(player);
                main.getUsers().put(player.getUniqueId(), user);
            }
            User user = main.getUsers().get(player.getUniqueId());
            Prestige prestige = PrestigeUtil.getNextPrestige(user);
            if (prestige != null) {
                return prestige.getPrice() + "";
            } else {
                return main.getMessages().getString(player.getUniqueId(), "max-prestige-placeholder");
            }
        }
        // Keys not matched above land here, rank_price among them. Ranks are searched first and
        // prestiges only if no rank matched, so a rank wins when both share a placeholder name.
        if (params.toLowerCase().endsWith("_price")) {
            Rank selectedRank = null;
            Prestige selectedPrestige = null;
            // The loop does not stop at a match, so if two ranks share a placeholder name, the
            // last one in the map's iteration order is used.
            for (final Rank rank : main.getRanks().values()) {
                if (params.equalsIgnoreCase(rank.getPlaceHolder() + "_price")) {
                    selectedRank = rank;
                }
            }
            if (selectedRank == null) {
                for (final Prestige prestige : main.getPrestiges().values()) {
                    if (params.equalsIgnoreCase(prestige.getPlaceHolder() + "_price")) {
                        selectedPrestige = prestige;
                    }
                }
            }
            // A key with a known suffix but no matching rank or prestige yields an empty string.
            if (selectedRank == null && selectedPrestige == null) {
                return "";
            }
            if (selectedRank != null) {
                // Per-rank prices depend on the player, so a missing User is created and cached
                // even for a plain price lookup.
                User user = main.getUsers().computeIfAbsent(player.getUniqueId(), uuid -> UserUtil.createUser(player));
                return RankUtil.getRankPrice(selectedRank, user) + "";
            }
            if (selectedPrestige != null) {
                return selectedPrestige.getPrice() + "";
            }
        } else if (params.toLowerCase().endsWith("_prefix")) {
            Rank selectedRank = null;
            Prestige selectedPrestige = null;
            for (final Rank rank : main.getRanks().values()) {
                if (params.equalsIgnoreCase(rank.getPlaceHolder() + "_prefix")) {
                    selectedRank = rank;
                }
            }
            if (selectedRank == null) {
                for (final Prestige prestige : main.getPrestiges().values()) {
                    if (params.equalsIgnoreCase(prestige.getPlaceHolder() + "_prefix")) {
                        selectedPrestige = prestige;
                    }
                }
            }
            if (selectedRank == null && selectedPrestige == null) {
                return "";
            }
            if (selectedRank != null) {
                return selectedRank.getPrefix();
            }
            if (selectedPrestige != null) {
                return selectedPrestige.getPrefix();
            }
        }
        // Reached only when params ends in neither "_price" nor "_prefix" and no fixed key
        // matched, so the literal "NULL" goes back to PlaceholderAPI.
        return "NULL";
    }
}
