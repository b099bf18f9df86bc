/*
 * Static helpers for prestiges. They rely on a Main that the constructor stores in a static field,
 * so an instance must be created before any static method runs. loadPrestiges builds the prestige
 * map from the "prestiges" config section with IDs 0, 1, 2 in key order, and the other helpers
 * look up, compare and step through that map. A user without a prestige holds the value from
 * getNoPrestige, which isDefault recognises and getNextPrestige places before ID 0.
 */
package net.ralsazo.prisonranks.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class PrestigeUtil {
    private static Main main;

    public PrestigeUtil(final Main main) {
        PrestigeUtil.main = main;
    }

    /**
     * Case-insensitive match on the prestige name, which is the config key. Returns the first hit
     * in the map's value order, or null when none matches.
     */
    public static Prestige getPrestige(final String prestigeName) {
        List<Prestige> prestiges = new ArrayList<>();
        prestiges.addAll(main.getPrestiges().values());
        for (Prestige prestige : prestiges) {
            if (prestige.getPrestigeName().equalsIgnoreCase(prestigeName)) {
                return prestige;
            }
        }

        return null;
    }

    /**
     * Keys get consecutive integer IDs in the order the section returns them; for example, keys
     * "p1" and "p2" become 0 and 1. getNextPrestige relies on these IDs having no gaps.
     */
    public static Map<Integer, Prestige> loadPrestiges() {
        Map<Integer, Prestige> prestiges = new HashMap<>();
        int i = 0;
        for (final String key : main.getConfiguration().getConfig().getConfigurationSection("prestiges").getKeys(false)) {
            String prefix = main.getConfiguration().getConfig().getString("prestiges." + key + ".prefix");
            String placeHolder = main.getConfiguration().getConfig().getString("prestiges." + key + ".placeholder");
            int price = main.getConfiguration().getConfig().getInt("prestiges." + key + ".price");
            String resetToRankString = main.getConfiguration().getConfig().getString("prestiges." + key + ".reset-to-rank");
            // resetToRank is whatever RankUtil.getRank returns for the configured text.
            // PrestigeUpUtil sends the user to the first rank when it is null.
            Rank resetToRank = RankUtil.getRank(resetToRankString);
            List<String> permissions = main.getConfiguration().getConfig().getStringList("prestiges." + key + ".permissions");
            List<String> commands = main.getConfiguration().getConfig().getStringList("prestiges." + key + ".commands");

            Prestige prestige = new Prestige(key, prefix, price, resetToRank, placeHolder, permissions, commands);
            prestiges.put(i, prestige);
            i++;
        }
        return prestiges;
    }

    /**
     * Compares by value through doPrestigesMatch, not by reference, and returns -1 when no loaded
     * prestige matches.
     */
    public static int getPrestigeID(final Prestige prestige) {
        int id = -1;

        for (int prestigeId : main.getPrestiges().keySet()) {
            if (doPrestigesMatch(prestige, main.getPrestiges().get(prestigeId))) {
                id = prestigeId;
                break;
            }
        }

        return id;
    }

    public static List<String> getPlaceholders(final Collection<Prestige> prestigeList) {
        List<String> placeHolders = new ArrayList<>();
        for (Prestige prestige : prestigeList) {
            placeHolders.add(prestige.getPlaceHolder());
        }
        return placeHolders;
    }

    /**
     * Builds a new object on each call. Its name, price 0 and placeholder are exactly the three
     * fields isDefault checks, so isDefault is true for it.
     */
    public static Prestige getNoPrestige() {
        return new Prestige("defPres-default_prestige", main.getMessages()
                .getString("default-prestige-name"), 0, null, "default_prestige", new ArrayList<String>(), new ArrayList<String>());
    }

    public static Prestige getNextPrestige(final User user) {
        // A user still on the no-prestige value moves to ID 0, or gets null when no prestiges are
        // loaded.
        if (isDefault(user.getPrestige())) {
            if (main.getPrestiges().isEmpty()) {
                return null;
            }
            return main.getPrestiges().get(0);
        }

        // If the user's prestige matches no loaded entry, currentID stays 0 and ID 1 is returned.
        // With three prestiges, a user at ID 1 gets ID 2, while at ID 2 the check 3 >= 3 gives
        // null.
        int currentID = 0;

        for (int i = 0; i < main.getPrestiges().size(); i++) {
            if (doPrestigesMatch(main.getPrestiges().get(i), user.getPrestige())) {
                currentID = i;
                break;
            }
        }

        if (currentID + 1 >= main.getPrestiges().size()) {
            return null;
        }
        return main.getPrestiges().get(currentID + 1);
    }

    /**
     * Two prestiges match when prefix, name, price and placeholder are all equal. Reset rank,
     * permissions and commands are not compared.
     */
    private static boolean doPrestigesMatch(final Prestige first, final Prestige second) {
        return first.getPrefix().equals(second.getPrefix()) && first.getPrestigeName().equals(second.getPrestigeName()) &&
                first.getPrice() == second.getPrice() && first.getPlaceHolder().equals(second.getPlaceHolder());
    }

    public static boolean isDefault(final Prestige prestige) {
        return prestige.getPrestigeName().equals("defPres-default_prestige") && prestige.getPrice() == 0 && prestige.getPlaceHolder().equals("default_prestige");
    }

    /**
     * For example, prefix "&6[P1]" loses its brackets to become "&6P1". Then '&' color codes turn
     * into chat colors and any placeholders are expanded for the player.
     */
    public static String getPrestigeName(final UUID uuid, final Prestige prestige) {
        String prefix = prestige.getPrefix().replace("[", "").replace("]", "").replace(">", "").replace("<", "").replace("(", "").replace(")", "");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        prefix = Placeholders.replacePlaceholders(Bukkit.getOfflinePlayer(uuid), prefix);
        return prefix;
    }
}
