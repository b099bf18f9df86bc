/*
 * Lists the rank ladder for a player as a header, one line per consecutive pair of ranks, and a
 * footer. Unlike the prestige list, it has no opening line before rank 0. Each step's price comes
 * from RankUtil for the next rank and this player's user, so the numbers shown can differ between
 * players.
 */
package net.ralsazo.prisonranks.commands;

import java.util.ArrayList;
import java.util.List;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;
import net.ralsazo.prisonranks.utils.RankUtil;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RanksCommand implements CommandExecutor {

    private Main main;

    public RanksCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be run by a player");
            return true;
        }
        Player player = (Player) sender;
        // Goes through the API, so a player with no stored record gets one created before prices
        // are worked out.
        User user = main.getPrisonRanks().getUserByID(player.getUniqueId());
        List<String> messages = new ArrayList<>();
        List<Rank> ranks = getRanks();
        messages.add(main.getMessages().getString(player.getUniqueId(), "ranks-list.header")
                .replace("\\n", "\n"));
        for (int i = 0; i < ranks.size() && i + 1 < ranks.size(); i++) {
            Rank rank = ranks.get(i);
            Rank nextRank = ranks.get(i + 1);
            messages.add(main.getMessages().getString("ranks-list.rank-to-rank")
                    .replace("\\n", "\n")
                    .replace("{0}", getRankName(rank))
                    .replace("{1}", getRankName(nextRank))
                    .replace("{2}", RankUtil.getRankPrice(nextRank, user) + ""));
        }
        messages.add(main.getMessages().getString(player.getUniqueId(), "ranks-list.footer")
                .replace("\\n", "\n"));
        for (String str : messages) {
            player.sendMessage(str);
        }
        return true;
    }

    /**
     * Removes [ ] < > ( ) from the prefix and translates & colour codes, so "&7[A]" shows as grey
     * "A".
     */
    private String getRankName(Rank rank) {
        String prefix = rank.getPrefix();
        prefix = prefix.replace("[" , "").replace("]", "").replace(">", "").replace("<", "")
                .replace("(", "").replace(")", "");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        return prefix;
    }

    /**
     * Builds the list from keys 0 to size − 1, so the ranks must be numbered from 0 without gaps.
     */
    private List<Rank> getRanks() {
        List<Rank> ranks = new ArrayList<>();
        for (int i = 0; i < main.getRanks().size(); i++) {
            ranks.add(main.getRanks().get(i));
        }
        return ranks;
    }
}
