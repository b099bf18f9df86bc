package net.ralsazo.prisonranks.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Utility for rank lookup, ordering and pricing. Every method is static but reads the static main,
 * so one instance must be constructed before any of them is called.
 */
public class RankUtil {

    private static Main main;

    public RankUtil(Main main) {
        RankUtil.main = main;
    }

    /**
     * Returns the Rank of the String.
     * If no Rank is found NULL is returned.
     *
     * @param rankName Name of the Rank
     *
     * @return The Rank or NULL.
     */
    public static Rank getRank(String rankName) {
        // Iterates a copy of the loaded ranks. The first rank whose name matches, ignoring case,
        // wins; with no match the result is null.
        List<Rank> ranks = new ArrayList<>();
        ranks.addAll(main.getRanks().values());
        for (Rank rank : ranks) {
            if (rank.getRankName().equalsIgnoreCase(rankName)) {
                return rank;
            }
        }
        return null;
    }

    /**
     * Loads all the Ranks from the Config file
     *
     * @return All the Ranks from the Config
     */
    public static Map<Integer, Rank> loadRanks() {
        // Ranks are keyed by position: the first key under "ranks" gets ID 0, the next ID 1, and
        // so on. Rank order, next rank and max rank all follow the order the section keys are
        // returned in.
        Map<Integer, Rank> ranks = new HashMap<>();

        int i = 0;
        for (String key : main.getConfiguration().getConfig().getConfigurationSection("ranks").getKeys(false)) {
            String prefix = main.getConfiguration().getConfig().getString("ranks." + key + ".prefix");
            String placeHolder = main.getConfiguration().getConfig().getString("ranks." + key + ".placeholder");
            int price = main.getConfiguration().getConfig().getInt("ranks." + key + ".price");
            List<String> permissions = main.getConfiguration().getConfig().getStringList("ranks." + key + ".permissions");
            List<String> commands = main.getConfiguration().getConfig().getStringList("ranks." + key + ".commands");
            Rank rank = new Rank(key, prefix, price, placeHolder, permissions, commands);

            ranks.put(i, rank);
            i++;
        }

        return ranks;
    }

    /**
     * Gets a list of all the Rank Placeholders
     *
     * @param rankList List to grab Placeholders from
     *
     * @return List of Rank Placeholders
     */
    public static List<String> getPlaceholders(Collection<Rank> rankList) {
        List<String> placeHolders = new ArrayList<>();

        for (Rank rank : rankList) {
            placeHolders.add(rank.getPlaceHolder());
        }

        return placeHolders;
    }

    /**
     * Gets the next Rank for the user
     *
     * @param user of The user to get the Next Rank for
     *
     * @return The next Rank behind the current, or NULL if they are at the Max Rank
     */
    public static Rank getNextRank(User user) {
        // If the user's rank is not found, the ID falls back to 0, so the next rank is the one
        // with ID 1.
        int currentID = getUserRankID(user);

        // At the last ID there is no next rank; with 3 ranks and a current ID of 2, 2 + 1 >= 3
        // gives null.
        if (currentID + 1 >= main.getRanks().size()) {
            return null;
        }

        return main.getRanks().get(currentID + 1);
    }

    /**
     * Gets the first rank in the list of Ranks.
     *
     * @return The first Rank in the list.
     */
    public static Rank getFirstRank() {
        // ID 0 is the first key listed under "ranks" in the config.
        return main.getRanks().get(0);
    }

    /**
     * Checks to see if they match on all of
     * the rank details
     *
     * @param rank1 Rank 1
     * @param rank2 Rank 2
     *
     * @return If both Ranks have matching details
     */
    private static boolean doRanksMatch(Rank rank1, Rank rank2) {
        // Ranks are matched by prefix, name, price and placeholder, not by permissions or
        // commands. Name matching here is case-sensitive, unlike getRank.
        return (rank1.getPrefix().equals(rank2.getPrefix()) && rank1.getRankName().equals(rank2.getRankName()) && rank1.getPrice() == rank2.getPrice() && rank1.getPlaceHolder().equals(rank2.getPlaceHolder()));
    }

    /**
     * Checks to see if the user is at
     * the Max Rank possible.
     *
     * @param user User to check Rank  Status
     *
     * @return If the user is at the MAX Rank
     */
    public static boolean isUserMaxRank(User user) {
        // A rank that is not found counts as ID 0, so with a single rank every user reads as max
        // rank.
        int currentID = getUserRankID(user);

        return (currentID == (main.getRanks().size() - 1));
    }

    /**
     * Gets the price, of the Rank.
     * If players prices are being reset on Prestige
     * Then this will also return the increased price.
     *
     * @param rank Rank to get the price of
     * @param user User to determine the Prestige Level of
     *
     * @return The Price of the Rank
     */
    public static int getRankPrice(Rank rank, User user) {
        int price = rank.getPrice();

        // Must get the price based on the Prestige of the User
        if (!main.getConfiguration().getConfig().getBoolean("reset-on-prestige")) {
            return price;
        }

        // With no matching prestige ID (-1), the base price is kept. Otherwise the ID is shifted
        // so the first prestige already raises the price.
        int id = PrestigeUtil.getPrestigeID(user.getPrestige());
        if (id == -1) {
            return price;
        }
        id++;

        double priceIncrease = main.getConfiguration().getConfig().getDouble("rank-price-increase");
        // Example with a price of 1000 and an increase of 0.5: prestige ID 0 gives 1000 + 1000 *
        // (1 * 0.5) = 1500, and ID 1 gives 2000. The cast truncates any fraction.
        price = (int) (price + (price * (id * priceIncrease)));

        return price;
    }

    /**
     * Gets the Rank ID of the User
     *
     * @param user of The User to get the Rank ID of
     *
     * @return The Rank ID of the user
     */
    private static int getUserRankID(User user) {
        // Defaults to 0 when no loaded rank matches the user's rank.
        int currentID = 0;
        for (int i = 0; i < main.getRanks().size(); i++) {
            if (doRanksMatch(main.getRanks().get(i), user.getRank())) {
                currentID = i;
                break;
            }
        }
        return currentID;
    }

    /**
     * Get the Rank name parsed and with placeholders
     * 
     * @param uuid User UUID to get the placeholders of
     * @param rank Rank to get the name of
     * 
     * @return Parsed Rank name with placeholders replaced
     */
    public static String getRankName(UUID uuid, Rank rank) {
        // Brackets are stripped before color codes and placeholders are applied. Text a
        // placeholder inserts therefore keeps its brackets and its '&' codes.
        String prefix = rank.getPrefix().replace("[", "").replace("]", "").replace(">", "").replace("<", "").replace("(", "").replace(")", "");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        prefix = Placeholders.replacePlaceholders(Bukkit.getOfflinePlayer(uuid), prefix);
        return prefix;
    }

}
