/*
 * Loads the plugin's config.yml from its data folder, copying the bundled resource only when the
 * file is absent, then fills in missing keys. Each entry under "ranks" and "prestiges" gets a
 * default commands list if it has none, and each prestige also gets a reset-to-rank value. The
 * file is written back only when something was added. loadConfig must run before getConfig, which
 * returns null until then.
 */
package net.ralsazo.prisonranks.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ralsazo.prisonranks.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	
	private Main main;
	private File configFile;
	private FileConfiguration config;
	
	public Config(Main main) {
		this.main = main;
		configFile = new File(main.getDataFolder() + "/config.yml");
	}
	
	public void loadConfig() {
		
		if (!configFile.exists())
			main.saveResource("config.yml", true);
		
		config = YamlConfiguration.loadConfiguration(configFile);
		// Runs after loading because the updaters read and change the in-memory config.
		this.updateConfig();
	}
	
	public void updateConfig() {
		boolean updates = false;
		
		// The two ifs are separate, so both updaters always run even when the first already made
		// changes.
		if (this.updateCommandsInConfig())
			updates = true;
		if (this.updateResetToRankConfig())
			updates = true;
		
		if (updates) {
			try {
				config.save(configFile);
			} catch (IOException ex) {
				ex.printStackTrace();
				main.getLogger().warning("Failed to save config defaults.");
				return;
			}
		}
	}
	
	private boolean updateCommandsInConfig() {
		boolean updates = false;
		List<String> commandsDefault = new ArrayList<String>();
		commandsDefault.add("give {player} stone 1");
		
		// getKeys(false) yields only direct children, so each key is one rank entry, not its
		// nested settings.
		for (String key : config.getConfigurationSection("ranks").getKeys(false)) {
			if (!config.isSet("ranks." + key + ".commands")) {
				// Every entry missing commands receives the same one-item default list.
				config.set("ranks." + key + ".commands", commandsDefault);
				updates = true;
			}
		}
		for (String key : config.getConfigurationSection("prestiges").getKeys(false)) {
			if (!config.isSet("prestiges." + key + ".commands")) {
				config.set("prestiges." + key + ".commands", commandsDefault);
				updates = true;
			}
		}
		
		return updates;
	}
	
	private boolean updateResetToRankConfig() {
		boolean updates = false;
		
		for (String key : config.getConfigurationSection("prestiges").getKeys(false)) {
			if (!config.isSet("prestiges." + key + ".reset-to-rank")) {
				config.set("prestiges." + key + ".reset-to-rank", "a");
				updates = true;
			}
		}
		
		return updates;
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
}
