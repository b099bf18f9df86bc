package net.ralsazo.prisonranks.commands.cmds;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.commands.AbstractCommand;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.utils.RankUtil;
import net.ralsazo.prisonranks.utils.UserUtil;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * Handles /prisonranks setrank. args[0] is the subcommand key, args[1] the player and args[2] the
 * rank.
 */
public class SetRankCommand extends AbstractCommand {

    public SetRankCommand(Main main) {
        super(main, "setrank", "<Player> <Rank | Reset>", "Set or reset a player's rank");
    }

    @Override
    public void handle(CommandSender sender, String[] args) {

        // First, check if the player is valid
        OfflinePlayer targetPlayer;
        try {
            // A missing player argument throws on args[1] and is caught here, so it is reported as
            // invalid-player.
            targetPlayer = Bukkit.getOfflinePlayer(args[1]);
        } catch (Exception ex) {
            sendMessage(sender, "invalid-player");
            return;
        }

        // Get the rank and make sure that it exists or is a "reset" keyword, which gives the first
        // rank
        Rank targetRank = args.length > 2 ? (args[2].equalsIgnoreCase("reset") ? RankUtil.getFirstRank() : RankUtil.getRank(args[2])) : null;

        // A missing third argument and a name that RankUtil.getRank cannot resolve both end here.
        if (targetRank == null) {
            sendMessage(sender, "invalid-rank");
            return;
        }

        // Finally, set the player's rank
        UserUtil.setRank(UserUtil.getByID(targetPlayer.getUniqueId()), targetRank);

        // Send a confirmation message
        sendMessage(sender,
                "set-player-rank",
                targetPlayer.getName(),
                RankUtil.getRankName(targetPlayer.getUniqueId(), targetRank));
    }
}
