/*
 * Writes each user's rank and prestige to saves/<uuid>.yml in the plugin data folder, using the
 * same layout and keys that Load reads back. An existing file is loaded first and updated key by
 * key, so other entries in it are kept.
 */
package net.ralsazo.prisonranks.files;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import net.ralsazo.prisonranks.Main;
import net.ralsazo.prisonranks.objects.User;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Save {

    private Main main;

    public Save(Main main) {
        this.main = main;
    }

    public void saveCollection(Collection<User> users) {
        for (User user : users) {
            File saveFile = new File(main.getDataFolder() + "/saves/" + user.getUniqueID() + ".yml");

            // Parent folders are created on the first save. If creation fails, the error is
            // reported and the exists check below skips writing for that user only.
            if (!saveFile.exists()) {
                try {
                    saveFile.getParentFile().mkdirs();
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    main.getStatusReporting().sendException(e);
                }
            }

            if (saveFile.exists()) {
                FileConfiguration saveConfig = YamlConfiguration.loadConfiguration(saveFile);

                // The UUID is stored as a string through concatenation; Load does not read this
                // key and takes the UUID from the file name instead.
                saveConfig.set("uuid", user.getUniqueID() + "");
                saveConfig.set("name", user.getOfflinePlayer().getName());
                saveConfig.set("rank.rankName", user.getRank().getRankName());
                saveConfig.set("prestige.prestigeName", user.getPrestige().getPrestigeName());

                try {
                    saveConfig.save(saveFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    main.getStatusReporting().sendException(e);
                }
            }
        }
    }

}
