/*
 * Sends the plugin's admin command to its subcommands. onCommand first requires the
 * prisonranks.admin permission, then compares the first argument, ignoring case, with each
 * registered subcommand's key and passes the full argument array to the first match. With no
 * arguments or an unknown key, it shows a help listing built from each subcommand's key, arguments
 * and description.
 */
package net.ralsazo.prisonranks.commands;

import java.util.ArrayList;
import java.util.List;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.commands.cmds.ReloadCommand;
import net.ralsazo.prisonranks.commands.cmds.SetPrestigeCommand;
import net.ralsazo.prisonranks.commands.cmds.SetRankCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BaseCommand implements CommandExecutor {

    private Main main;
    private List<AbstractCommand> commands;


    public BaseCommand(Main main) {
        this.main = main;

        // Registration order sets both the order of key matching and the order of lines in the
        // help listing.
        commands = new ArrayList<>();
        commands.add(new ReloadCommand(main));
        commands.add(new SetPrestigeCommand(main));
        commands.add(new SetRankCommand(main));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("prisonranks.admin")) {
            // Players get the message looked up with their UUID, and other senders get the lookup
            // without one.
            if (sender instanceof Player)
                sender.sendMessage(main.getMessages().getString(((Player) sender).getUniqueId(), "no-permission"));
            else
                sender.sendMessage(main.getMessages().getString("no-permission"));
            // Every branch returns true, so Bukkit never falls back to printing the command's
            // registered usage text.
            return true;
        }

        if (args.length == 0) {
            sendHelpMessage(sender, label);
            return true;
        }

        for (AbstractCommand command : commands) {
            if (args[0].equalsIgnoreCase(command.getKey())) {
                command.handle(sender, args);
                return true;
            }
        }

        sendHelpMessage(sender, label);

        return true;
    }

    private void sendHelpMessage(CommandSender sender, String label) {
        List<String> list = new ArrayList<>();

        if (sender instanceof Player)
            list.add(main.getMessages().getString(((Player) sender).getUniqueId(), "help-message-title"));
        else
            list.add(main.getMessages().getString("help-message-title"));

        for (AbstractCommand command : commands) {
            // Builds a line such as "&8/pr &bsetrank &e<Player> <Rank | Reset> &8- &7Set or reset
            // a player's rank"; when the arguments are empty the hint part is left out. Colour
            // codes are translated afterwards by toColor.
            list.add("&8/" + label + " &b" + command.getKey() + (!command.getArguments().equals("") ? " &e" + command.getArguments() + " " : " ") + "&8- &7" + command.getDescription());
        }

        if (sender instanceof Player)
            list.add(main.getMessages().getString(((Player) sender).getUniqueId(), "help-message-title"));
        else
            list.add(main.getMessages().getString("help-message-title"));

        list.forEach(str -> {
            sender.sendMessage(main.getMessages().toColor(str));
        });
    }
}
