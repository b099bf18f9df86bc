package net.ralsazo.prisonranks.commands.cmds;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.commands.AbstractCommand;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.utils.PrestigeUtil;
import net.ralsazo.prisonranks.utils.UserUtil;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Handles /prisonranks setprestige. args[0] is the subcommand key, args[1] the player and args[2]
 * the prestige.
 */
public class SetPrestigeCommand extends AbstractCommand {

    public SetPrestigeCommand(Main main) {
        super(main, "setprestige", "<Player> <Prestige | Reset>", "Set or reset a player's prestige");
    }

    @Override
    public void handle(CommandSender sender, String[] args) {

        // First, check if the player is valid
        OfflinePlayer targetPlayer;
        // A missing player argument throws on args[1] and is caught here, so it is reported as
        // invalid-player.
        try {
            targetPlayer = Bukkit.getOfflinePlayer(args[1]);
        } catch (Exception ex) {
            sendMessage(sender, "invalid-player");
            return;
        }

        // Get the prestige and make sure that it exists or is a "reset" keyword, which gives no
        // prestige
        Prestige targetPrestige = args.length > 2 ? (args[2].equalsIgnoreCase("reset") ? PrestigeUtil.getNoPrestige() : PrestigeUtil.getPrestige(args[2])) : null;

        // A missing third argument and a name that PrestigeUtil.getPrestige cannot resolve both
        // end here.
        if (targetPrestige == null) {
            sendMessage(sender, "invalid-prestige");
            return;
        }

        // Finally, set the player's prestige
        UserUtil.setPrestige(UserUtil.getByID(targetPlayer.getUniqueId()), targetPrestige);

        // Send a confirmation message
        sendMessage(sender,
                "set-player-prestige",
                targetPlayer.getName(),
                PrestigeUtil.getPrestigeName(targetPlayer.getUniqueId(), targetPrestige));
    }
}
