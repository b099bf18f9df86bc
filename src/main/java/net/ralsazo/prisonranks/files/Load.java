/*
 * Rebuilds the in-memory user map from the per-player YAML files in the plugin's saves folder, one
 * file per UUID as Save writes them. Each file yields a User whose rank and prestige are looked up
 * by name through RankUtil and PrestigeUtil, with fallbacks when a stored name no longer matches.
 */
package net.ralsazo.prisonranks.files;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.Prestige;
import net.ralsazo.prisonranks.objects.Rank;
import net.ralsazo.prisonranks.objects.User;
import net.ralsazo.prisonranks.utils.PrestigeUtil;
import net.ralsazo.prisonranks.utils.RankUtil;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Load {

    private Main main;

    public Load(Main main) {
        this.main = main;
    }

    public Map<UUID, User> getUsers() {
        Map<UUID, User> users = new HashMap<>();

        // listFiles returns null when the folder is absent or unreadable, and the next line turns
        // that into an empty map.
        File[] allSaves = new File(main.getDataFolder() + "/saves/").listFiles();

        if (allSaves == null) return users;

        Arrays.asList(allSaves).forEach(saveFile -> {
            if (saveFile == null) return;
            if (!saveFile.isFile()) return;

            try {
                // The file name minus .yml must parse as a UUID; a name like notes.yml throws, and
                // the catch below skips just that file.
                UUID uuid = UUID.fromString(saveFile.getName().replace(".yml", ""));
                FileConfiguration saveConfig = YamlConfiguration.loadConfiguration(saveFile);

                Rank rank = RankUtil.getRank(saveConfig.getString("rank.rankName"));

                if (rank == null) rank = RankUtil.getFirstRank();

                Prestige prestige = PrestigeUtil.getPrestige(saveConfig.getString("prestige.prestigeName"));

                if (prestige == null) prestige = PrestigeUtil.getNoPrestige();

                User user = new User(uuid, rank, prestige);

                users.put(uuid, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return users;
    }

}
