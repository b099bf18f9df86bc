/*
 * Runs the prestige purchase for a player who sends the command. A console sender only gets a
 * refusal, while for a player the record is ensured and the result of
 * PrestigeUpUtil.prestigePlayer becomes the command's return value.
 */
package net.ralsazo.prisonranks.commands;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.utils.PrestigeUpUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Buys the player's next prestige.
 */
public class PrestigeCommand implements CommandExecutor {

    private Main main;

    public PrestigeCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be run by a player");
            // Returning true marks the command as handled, so Bukkit shows no usage line.
            return true;
        }
        Player player = (Player) sender;
        // Creates the user if missing, since PrestigeUpUtil reads the users map directly.
        main.getPrisonRanks().getUserByID(player.getUniqueId());
        return PrestigeUpUtil.prestigePlayer(player, main);
    }
}
