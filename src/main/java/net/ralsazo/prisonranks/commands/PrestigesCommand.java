/*
 * Shows a player the prestige ladder as a header, one line per step with the name left, the name
 * reached and the price, and a footer. The first step runs from the configured default prestige
 * name to prestige 0, and after that each consecutive pair is listed. For example, prestiges 0, 1
 * and 2 give the steps default→0, 0→1 and 1→2.
 */
package net.ralsazo.prisonranks.commands;

import java.util.ArrayList;
import java.util.List;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrestigesCommand implements CommandExecutor {

    private Main main;

    public PrestigesCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players get the list, since the header and footer are looked up with the player's
        // UUID.
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be run by a player");
            return true;
        }
        Player player = (Player) sender;
        List<String> messages = new ArrayList<>();
        List<Prestige> prestiges = getPrestiges();
        messages.add(main.getMessages().getString(player.getUniqueId(), "prestige-list.header")
                .replace("\\n", "\n"));
        // The opening step appears only when at least one prestige exists, and its price is that
        // of prestige 0.
        if (prestiges.size() > 0) {
            messages.add(main.getMessages().getString("prestige-list.prestige-to-prestige")
                    .replace("\\n", "\n")
                    .replace("{0}", main.getMessages().getString("prestige-list.default-prestige-name"))
                    .replace("{1}", getPrestigeName(main.getPrestiges().get(0))).
                    replace("{2}", main.getPrestiges().get(0).getPrice() + ""));
        }
        // The i + 1 bound stops the loop one short of the end, so n prestiges give n − 1 pair
        // lines and a single prestige gives none.
        for (int i = 0; i < prestiges.size() && i + 1 < prestiges.size(); i++) {
            Prestige prestige = prestiges.get(i);
            Prestige nextPrestige = prestiges.get(i + 1);
            messages.add(main.getMessages().getString("prestige-list.prestige-to-prestige")
                    .replace("\\n", "\n")
                    .replace("{0}", getPrestigeName(prestige))
                    .replace("{1}", getPrestigeName(nextPrestige))
                    .replace("{2}", nextPrestige.getPrice() + ""));
        }
        messages.add(main.getMessages().getString(player.getUniqueId(), "prestige-list.footer")
                .replace("\\n", "\n"));
        for (String str : messages) {
            player.sendMessage(str);
        }
        return true;
    }

    /**
     * Strips [ ] < > ( ) from the prefix and turns & colour codes into real ones, so "&6[P1]"
     * shows as gold "P1".
     */
    private String getPrestigeName(Prestige prestige) {
        String prefix = prestige.getPrefix();
        prefix = prefix.replace("[" , "").replace("]", "").replace(">", "").replace("<", "")
                .replace("(", "").replace(")", "");
        prefix = ChatColor.translateAlternateColorCodes('&', prefix);
        return prefix;
    }

    /**
     * Reads keys 0 up to size − 1 in order, so the list follows the key numbering and expects the
     * keys to run from 0 without gaps.
     */
    private List<Prestige> getPrestiges() {
        List<Prestige> prestiges = new ArrayList<>();
        for (int i = 0; i < main.getPrestiges().size(); i++) {
            prestiges.add(main.getPrestiges().get(i));
        }
        return prestiges;
    }
}
