/*
 * Holds a prestige's name, chat prefix, price, reset rank, placeholder key and permission and
 * command lists. The plugin instance is static and is set by the one-argument constructor. That
 * constructor must run before any full prestige is built, since the full constructor reads the
 * main config through it.
 */
package net.ralsazo.prisonranks.objects;

import java.util.List;

import net.ralsazo.prisonranks.Main;

public class Prestige {

    private static Main main;
    private String prestigeName;
    private String prefix;
    private int price;
    private Rank resetToRank;
    private String placeHolder;
    private List<String> permissions;
    private List<String> commands;

    // Stores the plugin instance shared by all prestiges
    public Prestige(Main main) {
        Prestige.main = main;
    }

    public Prestige(String prestigeName, String prefix, int price, Rank resetToRank, String placeHolder, List<String> permissions, List<String> commands) {
        this.prestigeName = prestigeName;
        this.prefix = prefix;
        this.price = price;
        this.resetToRank = resetToRank;
        this.placeHolder = placeHolder;
        this.permissions = permissions;
        this.commands = commands;

        // Warns, without failing, when reset-on-prestige is on and a prestige other than the
        // built-in default has no reset rank.
        if (main.getConfiguration().getConfig().getBoolean("reset-on-prestige") && !prestigeName.equals("defPres-default_prestige") && resetToRank == null)
            main.getLogger().warning("Prestige reset-to-rank is null!");
    }

    public String getPrestigeName() {
        return prestigeName;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPrice() {
        return price;
    }

    public String getPlaceHolder() {
        // Strips every %, so "%prestige_1%" becomes "prestige_1".
        return placeHolder.replace("%", "");
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public List<String> getCommands() {
        return commands;
    }

    public Rank getResetToRank() {
        return resetToRank;
    }
}
