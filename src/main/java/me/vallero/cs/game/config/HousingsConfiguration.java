/*
 * Reads housings.yml, loads one housing into the plugin's housings table for each integer
 * top-level key, and tracks the highest id seen in currentId.
 */
package me.vallero.cs.game.config;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.housing.Housing;

import org.bukkit.configuration.ConfigurationSection;

public class HousingsConfiguration extends Configuration {
    /**
     * Highest housing id found by the last load; stays 0 when the file has no keys.
     */
    public int currentId;
    
    public HousingsConfiguration() {
        super("housings.yml");
    }

    @Override
    public void load() {
        this.currentId = 0;

        int count = 0;
        ConfigurationSection section = config.getConfigurationSection("");
        for (String key : section.getKeys(false)) {
            int id = Integer.valueOf(key);
            // Housing.load resolves occupants from the citizens table, so citizens must be loaded
            // before this runs.
            CitySimulator.getInstance().housings.put(id, Housing.load(id));
            count++;
            // Keeps a running maximum: keys 3, 7 and 5 leave currentId at 7.
            if (id > currentId) this.currentId = id;
        }
        CitySimulator.info("loaded " + count + " housings...");
    }

    @Override
    public void create() {

    }
}
