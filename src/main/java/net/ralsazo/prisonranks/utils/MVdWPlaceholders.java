/*
 * Publishes the plugin's rank and prestige data to MVdWPlaceholderAPI. registerPlaceholders makes
 * one pass over the loaded ranks and prestiges and registers a price and a prefix placeholder for
 * each, named after its configured placeholder. It then adds six fixed pr_ placeholders that read
 * the requesting player's cached User from main.getUsers(). Each replacer is an anonymous class
 * that captures its Rank or Prestige object, so values are read at replacement time, but only
 * entries already in the maps at registration get placeholders. replacePlaceholders only forwards
 * a message to the library for a given player.
 */
package net.ralsazo.prisonranks.utils;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.OfflinePlayer;

public class MVdWPlaceholders {

    /**
     * Must run after main's rank and prestige maps are filled. Empty maps register no per-entry
     * placeholders, but the six fixed pr_ placeholders are registered anyway.
     */
    protected static void registerPlaceholders(final Main main) {
        for (final Rank rank : main.getRanks().values()) {
            // For a rank whose placeholder is "a", this registers "a_price". Its replacement is a
            // dollar sign followed by the rank's base getPrice, the same value for every player.
            PlaceholderAPI.registerPlaceholder(main, rank.getPlaceHolder() + "_price",
                    new PlaceholderReplacer() {
                        @Override
                        public String onPlaceholderReplace(final PlaceholderReplaceEvent event) {
                            return "$" + rank.getPrice();
                        }
                    });
            PlaceholderAPI.registerPlaceholder(main, rank.getPlaceHolder() + "_prefix",
                    new PlaceholderReplacer() {
                        @Override
                        public String onPlaceholderReplace(final PlaceholderReplaceEvent event) {
                            return rank.getPrefix();
                        }
                    });
        }
        for (final Prestige prestige : main.getPrestiges().values()) {
            // Skips any prestige whose placeholder is "default_prestige", the name
            // PrestigeUtil.getNoPrestige gives the no-prestige entry, so no price or prefix
            // placeholder is registered for it.
            if (prestige.getPlaceHolder().equals("default_prestige")) {
                continue;
            }
            PlaceholderAPI.registerPlaceholder(main, prestige.getPlaceHolder() + "_price",
                    new PlaceholderReplacer() {
                        @Override
                        public String onPlaceholderReplace(final PlaceholderReplaceEvent event) {
                            return "$" + prestige.getPrice();
                        }
                    });
            PlaceholderAPI.registerPlaceholder(main, prestige.getPlaceHolder() + "_prefix",
                    new PlaceholderReplacer() {
                        @Override
                        public String onPlaceholderReplace(final PlaceholderReplaceEvent event) {
                            return prestige.getPrefix();
                        }
                    });
        }
        // The next four placeholders create and cache a missing user record, as the next-rank and
        // next-prestige placeholders below do.
        PlaceholderAPI.registerPlaceholder(main, "pr_rank_prefix", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(final PlaceholderReplaceEvent placeholderReplaceEvent) {
                return main.getUsers().computeIfAbsent(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(),
                        uuid -> UserUtil.createUser(placeholderReplaceEvent.getOfflinePlayer()))
                        .getRank().getPrefix();
            }
        });
        PlaceholderAPI.registerPlaceholder(main, "pr_rank_price", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(final PlaceholderReplaceEvent placeholderReplaceEvent) {
                // Unlike the per-rank "_price" placeholders above, this value has no "$" in front.
                // It is the price of the user's current rank, not of the next step.
                return main.getUsers().computeIfAbsent(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(),
                        uuid -> UserUtil.createUser(placeholderReplaceEvent.getOfflinePlayer()))
                        .getRank().getPrice() + "";
            }
        });
        PlaceholderAPI.registerPlaceholder(main, "pr_prestige_prefix", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(final PlaceholderReplaceEvent placeholderReplaceEvent) {
                return main.getUsers().computeIfAbsent(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(),
                        uuid -> UserUtil.createUser(placeholderReplaceEvent.getOfflinePlayer()))
                        .getPrestige().getPrefix();
            }
        });
        PlaceholderAPI.registerPlaceholder(main, "pr_prestige_price", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(final PlaceholderReplaceEvent placeholderReplaceEvent) {
                return main.getUsers().computeIfAbsent(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(),
                        uuid -> UserUtil.createUser(placeholderReplaceEvent.getOfflinePlayer()))
                        .getPrestige().getPrice() + "";
            }
        });
        PlaceholderAPI.registerPlaceholder(main, "pr_nextrank_price", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(final PlaceholderReplaceEvent placeholderReplaceEvent) {
                // The same create-and-cache step as computeIfAbsent above, written as containsKey
                // then put, so the get on the next line finds a user.
                if (!main.getUsers().containsKey(placeholderReplaceEvent.getOfflinePlayer().getUniqueId())) {
                    User user = UserUtil.createUser(placeholderReplaceEvent.getOfflinePlayer());
                    main.getUsers().put(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(), user);
                }
                User user = main.getUsers().get(placeholderReplaceEvent.getOfflinePlayer().getUniqueId());
                // getNextRank yields null when the user has no further rank. The player then sees
                // the localized max-rank-placeholder text instead of a number.
                Rank rank = RankUtil.getNextRank(user);
                if (rank != null) {
                    // Uses the next rank's base getPrice. The PlaceholderAPI version of this
                    // placeholder goes through RankUtil.getRankPrice with the user instead.
                    return rank.getPrice() + "";
                } else {
                    return main.getMessages().getString(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(), "max-rank-placeholder");
                }
            }
        });
        PlaceholderAPI.registerPlaceholder(main, "pr_nextprestige_price", new PlaceholderReplacer() {
            @Override
            public String onPlaceholderReplace(final PlaceholderReplaceEvent placeholderReplaceEvent) {
                if (!main.getUsers().containsKey(placeholderReplaceEvent.getOfflinePlayer().getUniqueId())) {
                    User user = UserUtil.createUser(placeholderReplaceEvent.getOfflinePlayer());
                    main.getUsers().put(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(), user);
                }
                User user = main.getUsers().get(placeholderReplaceEvent.getOfflinePlayer().getUniqueId());
                Prestige prestige = PrestigeUtil.getNextPrestige(user);
                // Null means there is no next prestige: either the user holds the last one, or the
                // user has none and no prestiges are loaded. In both cases the
                // max-prestige-placeholder message is returned.
                if (prestige != null) {
                    return prestige.getPrice() + "";
                } else {
                    return main.getMessages().getString(placeholderReplaceEvent.getOfflinePlayer().getUniqueId(), "max-prestige-placeholder");
                }
            }
        });
    }

    /**
     * Hands the whole message to MVdWPlaceholderAPI, which expands every placeholder it knows for
     * the player, including the ones registered above.
     */
    protected static String replacePlaceholders(final OfflinePlayer player, final String message) {
        return PlaceholderAPI.replacePlaceholders(player, message);
    }
}
