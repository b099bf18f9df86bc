/*
 * Holds one rank's name, chat prefix, price, placeholder key and permission and command lists.
 * There are no setters, and the lists are kept by reference as passed in.
 */
package net.ralsazo.prisonranks.objects;

import java.util.List;

public class Rank {

    private String rankName;
    private String prefix;
    private int price;
    private String placeHolder;
    private List<String> permissions;
    private List<String> commands;

    public Rank(String rankName, String prefix, int price, String placeHolder, List<String> permissions, List<String> commands) {
        this.rankName = rankName;
        this.prefix = prefix;
        this.price = price;
        this.placeHolder = placeHolder;
        this.permissions = permissions;
        this.commands = commands;
    }

    public String getRankName() {
        return rankName;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPrice() {
        return price;
    }

    public String getPlaceHolder() {
        // Removes all % signs, so a configured "%rank_a%" is returned as "rank_a".
        return placeHolder.replace("%", "");
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public List<String> getCommands() {
        return commands;
    }
}
