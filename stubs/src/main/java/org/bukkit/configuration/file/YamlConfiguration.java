// Stand-in for the Bukkit API: a file configuration in YAML, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.isFile()) config.load(file);
        } catch (Exception e) {
            System.err.println("Cannot load " + file + ": " + e);
            config.map.clear();
        }
        return config;
    }

    @Override
    public String saveToString() {
        if (map.isEmpty()) return "";
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(toMap());
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        Object root = new Yaml().load(contents);
        // A top level that is not a map throws IllegalArgumentException here, whereas Bukkit
        // throws its checked InvalidConfigurationException.
        if (root instanceof Map<?, ?> m) m.forEach((k, v) -> set(String.valueOf(k), v));
        else if (root != null) throw new IllegalArgumentException("top level is not a map");
    }
}
