/*
 * Handles the admin command. Senders without prisonranks.admin get the no-permission message.
 * "reload" with one argument rereads the files and data, and "setrank" or "setprestige" with a
 * player name and a target name change that player's record. Any other input prints the help list.
 * Replies go through sendMessage, which looks the text up by key, fills the positional {0}, {1}
 * slots and applies the message placeholders for the sender's UUID, or null for the console.
 */
package net.ralsazo.prisonranks.commands;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;
import net.ralsazo.prisonranks.utils.PrestigeUtil;
import net.ralsazo.prisonranks.utils.RankUtil;
import net.ralsazo.prisonranks.utils.UserUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrisonRanksCommand implements CommandExecutor {

    private Main main;

    public PrisonRanksCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The UUID-aware message lookup is used only for players; the console gets the plain
        // lookup.
        if (!sender.hasPermission("prisonranks.admin")) {
            if (sender instanceof Player) {
                sender.sendMessage(main.getMessages().getString(((Player) sender).getUniqueId(), "no-permission"));
            } else {
                sender.sendMessage(main.getMessages().getString("no-permission"));
            }
            return true;
        }
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                // Order matters here. Config and messages are reread first, and users are saved
                // before the map is cleared so unsaved changes are kept. The rank and prestige
                // maps are then cleared and refilled in place, so every holder of those map
                // objects sees the new data.
                main.getConfiguration().loadConfig();
                main.getMessages().loadConfig();
                main.loadPlaceholders();
                main.getSave().saveCollection(main.getUsers().values());
                main.getUsers().clear();
                main.getRanks().clear();
                Map<Integer, Rank> ranks = RankUtil.loadRanks();
                for (Integer integer : ranks.keySet()) {
                    main.getRanks().put(integer, ranks.get(integer));
                }
                main.getPrestiges().clear();
                Map<Integer, Prestige> prestiges = PrestigeUtil.loadPrestiges();
                for (Integer integer : prestiges.keySet()) {
                    main.getPrestiges().put(integer, prestiges.get(integer));
                }
                // Users are reloaded on this thread, unlike the background load at startup, so the
                // map is full again before the reply is sent.
                Map<UUID, User> users = main.getLoad().getUsers();
                for (UUID uuid : users.keySet()) {
                    main.getUsers().put(uuid, users.get(uuid));
                }
                // Runs after the config is reread, so a changed give-permissions setting takes
                // effect.
                main.updatePermissions();
                if (sender instanceof Player) {
                    sender.sendMessage(main.getMessages().getString(((Player) sender).getUniqueId()
                            , "reloaded-configuration-files"));
                } else {
                    sender.sendMessage(main.getMessages().getString(null, "reloaded-configuration-files"));
                }
                return true;
            } else {
                return sendHelpMessage(sender, label);
            }
        } else if (args.length == 3) {
            if (args[0].equalsIgnoreCase("setrank")) {
                OfflinePlayer targetPlayer;
                try {
                    // The player is looked up by name, and any exception thrown here is answered
                    // with the invalid-player message.
                    targetPlayer = Bukkit.getOfflinePlayer(args[1]);
                } catch (Exception ex) {
                    return sendMessage(sender, "invalid-player");
                }
                // A null result means no rank matched the given name.
                Rank targetRank = RankUtil.getRank(args[2]);
                if (targetRank == null) {
                    return sendMessage(sender, "invalid-rank");
                }
                // getByID resolves the user record for the target's UUID, whether or not that
                // player is online.
                UserUtil.setRank(UserUtil.getByID(targetPlayer.getUniqueId()), targetRank);
                return sendMessage(sender, "set-player-rank", targetPlayer.getName(), RankUtil.getRankName(targetPlayer.getUniqueId(), targetRank));
            } else if (args[0].equalsIgnoreCase("setprestige")) {
                OfflinePlayer targetPlayer;
                try {
                    targetPlayer = Bukkit.getOfflinePlayer(args[1]);
                } catch (Exception ex) {
                    return sendMessage(sender, "invalid-player");
                }
                Prestige targetPrestige = PrestigeUtil.getPrestige(args[2]);
                if (targetPrestige == null) {
                    return sendMessage(sender, "invalid-prestige");
                }
                UserUtil.setPrestige(UserUtil.getByID(targetPlayer.getUniqueId()), targetPrestige);
                return sendMessage(sender, "set-player-prestige", targetPlayer.getName()
                        , PrestigeUtil.getPrestigeName(targetPlayer.getUniqueId(), targetPrestige));
            } else {
                return sendHelpMessage(sender, label);
            }
        } else {
            return sendHelpMessage(sender, label);
        }
    }

    /**
     * Each extra argument fills the slot of its index before the shared placeholder pass runs. For
     * example, key text "{0} is now {1}" with ("Steve", "B") becomes "Steve is now B". It always
     * returns true, so callers can return its result as the command result.
     */
    private boolean sendMessage(CommandSender sender, String key, Object... objects) {
        UUID uuid = null;
        if (sender instanceof Player) {
            uuid = ((Player) sender).getUniqueId();
        }
        String string = main.getMessages().getString(uuid, key);
        for (int i = 0 ; i < objects.length ; i++) {
            string = string.replace("{" + i + "}", "" + objects[i]);
        }
        string = main.getMessages().doReplacements(uuid, string);
        sender.sendMessage(string);
        return true;
    }

    /**
     * In each help line, %label% is replaced by the alias the sender typed; the line then gets
     * placeholder replacement, and its & colour codes are translated.
     */
    private boolean sendHelpMessage(CommandSender sender, String label) {
        List<String> helpMessage = main.getMessages().getConfig().getStringList("prisonranks-admin-help-message");
        UUID uuid = null;
        if (sender instanceof Player) {
            uuid = ((Player) sender).getUniqueId();
        }
        for (String str : helpMessage) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    main.getMessages().doReplacements(uuid, str.replace("%label%", label))));
        }
        return true;
    }
}
