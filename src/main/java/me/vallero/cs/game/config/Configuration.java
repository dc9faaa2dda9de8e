/*
 * Wraps one YAML file in the plugin's data folder. The constructor resolves the file, creates it
 * and its folders when missing, loads it into config, and calls the subclass's create() only for a
 * new file. set() and the typed getters work on the in-memory config, so changes reach disk only
 * after save() writes it back to the same file.
 */
package me.vallero.cs.game.config;

import java.io.File;
import java.io.IOException;

import me.vallero.cs.CitySimulator;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder. A file that does not exist yet is created empty and
 * create() is called once it is loaded.
 */
public abstract class Configuration {
    private File file;
    public YamlConfiguration config;

    public Configuration(String fileName) {
        File folder = CitySimulator.getInstance().getDataFolder();
        this.file = new File(folder, fileName);
        // isNew is read before createNewFile, because afterwards the file exists and create()
        // would never run.
        boolean isNew = !file.exists();

        if (isNew) {
            folder.mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                CitySimulator.error("Could not create " + fileName + ": " + e.getMessage());
            }
        }
        // Loading comes before create() so that config is not null when create() fills it.
        this.config = YamlConfiguration.loadConfiguration(file);
        if (isNew) create();
    }

    public abstract void load();

    public abstract void create();

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            CitySimulator.error("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public void set(String path, Object value) {
        config.set(path, value);
    }

    public String getString(String path) {
        return config.getString(path);
    }

    public int getInt(String path) {
        return config.getInt(path);
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }
}
