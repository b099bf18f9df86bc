/*
 * Loads a YAML file's top map into sections and dumps them back in block style.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for Bukkit's YamlConfiguration: a configuration read from and written to a YAML file,
 * through SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing, empty or unreadable file gives an empty configuration; the last is reported.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (!file.isFile()) {
            return configuration;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) root).entrySet()) {
                    configuration.set(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } catch (IOException | YAMLException ex) {
            // Bukkit logs this through its logger; here it goes to standard error.
            System.err.println("Cannot load " + file + ": " + ex);
        }
        return configuration;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toMap(), writer);
        }
    }
}
