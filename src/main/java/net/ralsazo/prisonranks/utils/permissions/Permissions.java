/*
 * Picks one permissions hook from config. The constructor reads "give-permissions" once, and
 * loadPermissionsPlugin must run before getPermissionsPlugin returns anything but null. When that
 * flag is false, the hook stays null. The "permissions-plugin" value "auto" is swapped for the
 * first enabled plugin found in a fixed order. An unknown name, or no plugin detected, is reported
 * and then thrown as a NullPointerException.
 */
package net.ralsazo.prisonranks.utils.permissions;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.PermissionsPlugin;

public class Permissions {

    private Main main;
    /**
     * Read only in the constructor, so a later config change is not seen by this instance.
     */
    private boolean givePerms;

    private PermissionsPlugin permissionsPlugin;

    public Permissions(Main main) {
        this.main = main;

        givePerms = main.getConfiguration().getConfig().getBoolean("give-permissions");
    }

    public void loadPermissionsPlugin() {
        if (!givePerms) return;

        String permissionsPlugin = main.getConfiguration().getConfig().getString("permissions-plugin");

        if (permissionsPlugin.equalsIgnoreCase("auto")) {
            permissionsPlugin = detectPermissionsPlugin();
        }

        // Names match ignoring case; for example "pex" or "PERMISSIONSEX" both give the
        // PermissionsEx hook.
        if (permissionsPlugin.equalsIgnoreCase("PermissionsEX") || permissionsPlugin.equalsIgnoreCase("pex")) {
            this.permissionsPlugin = new PermissionsExHook(main);
        } else if (permissionsPlugin.equalsIgnoreCase("UltraPermissions")) {
            this.permissionsPlugin = new UltraPermissionsHook(main);
        } else if (permissionsPlugin.equalsIgnoreCase("LuckPerms")) {
            this.permissionsPlugin = new LuckPermsHook(main);
        } else if (permissionsPlugin.equalsIgnoreCase("Vault")) {
            this.permissionsPlugin = new VaultPermissionsHook(main);
        } else if (permissionsPlugin.equalsIgnoreCase("GroupManager") || permissionsPlugin.equalsIgnoreCase("Essentials-GroupManager")) {
            this.permissionsPlugin = new GroupManagerHook(main);
        } else {
            // The message carries the rejected name, such as "Invalid permissions plugin: Foo".
            NullPointerException ex = new NullPointerException("Invalid permissions plugin: " + permissionsPlugin);
            main.getStatusReporting().sendException(ex);
            throw ex;
        }
    }

    public PermissionsPlugin getPermissionsPlugin() {
        return permissionsPlugin;
    }

    /**
     * Checks plugins in this order and returns the first enabled one. GroupManager is never
     * detected here, so its hook is chosen only when it is named in config.
     */
    private String detectPermissionsPlugin() {
        if (main.getServer().getPluginManager().isPluginEnabled("PermissionsEX")) {
            return "PermissionsEX";
        } else if (main.getServer().getPluginManager().isPluginEnabled("UltraPermissions")) {
            return "UltraPermissions";
        } else if (main.getServer().getPluginManager().isPluginEnabled("LuckPerms")) {
            return "LuckPerms";
        } else if (main.getServer().getPluginManager().isPluginEnabled("Vault")) {
            return "Vault";
        } else {
            NullPointerException ex = new NullPointerException("There is no supported Permissions Plugin running on this server!");
            main.getStatusReporting().sendException(ex);
            throw ex;
        }
    }

}
