/*
 * Reloads the configuration and message files and the placeholders, then rebuilds the in-memory
 * state. Current users are saved first, ranks and prestiges are reloaded, and users are read back
 * from storage before permissions are updated.
 */
package net.ralsazo.prisonranks.commands.cmds;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.commands.AbstractCommand;
import net.ralsazo.prisonranks.utils.PrestigeUtil;
import net.ralsazo.prisonranks.utils.RankUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand extends AbstractCommand {

    public ReloadCommand(Main main) {
        super(main, "reload", "", "Reloads the configuration files");
    }

    @Override
    public void handle(CommandSender sender, String[] args) {
        // Reset configuration files
        getMain().getConfiguration().loadConfig();
        getMain().getMessages().loadConfig();
        getMain().loadPlaceholders();

        // Reset memory
        getMain().getSave().saveCollection(getMain().getUsers().values());

        // Saving comes before clearing, so changes held in memory are written out before the user
        // map is emptied and refilled from storage.
        getMain().getUsers().clear();

        getMain().getRanks().clear();
        getMain().getRanks().putAll(RankUtil.loadRanks());

        getMain().getPrestiges().clear();
        getMain().getPrestiges().putAll(PrestigeUtil.loadPrestiges());

        getMain().getUsers().clear();
        getMain().getUsers().putAll(getMain().getLoad().getUsers());

        // Called only after users, ranks and prestiges have all been filled again.
        getMain().updatePermissions();

        // Non-players get the message looked up with a null UUID.
        if (sender instanceof Player)
            sender.sendMessage(getMain().getMessages().getString(((Player) sender).getUniqueId(), "reloaded-configuration-files"));
        else
            sender.sendMessage(getMain().getMessages().getString(null, "reloaded-configuration-files"));
    }
}
