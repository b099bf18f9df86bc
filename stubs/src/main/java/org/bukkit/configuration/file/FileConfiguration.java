package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Stand-in for Bukkit's FileConfiguration: a configuration that can be written to a file.
 */
public abstract class FileConfiguration extends ConfigurationSection {

    public abstract void save(File file) throws IOException;
}
