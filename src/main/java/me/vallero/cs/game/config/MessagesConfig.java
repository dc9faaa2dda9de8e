/*
 * Reads wip.yml and, for each integer top-level key, loads the housing with that id into the
 * housings table, then logs the count.
 */
package me.vallero.cs.game.config;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.housing.Housing;

import org.bukkit.configuration.ConfigurationSection;

public class MessagesConfig extends Configuration {
    public MessagesConfig() {
        super("wip.yml");
    }

    @Override
    public void load() {
        int count = 0;
        ConfigurationSection section = config.getConfigurationSection("");
        for (String key : section.getKeys(false)) {
            int id = Integer.valueOf(key);
            // Housing.load reads its data from the housings configuration, so only this file's
            // keys are used here; a non-integer key throws NumberFormatException.
            CitySimulator.getInstance().housings.put(id, Housing.load(id));
            count++;
        }
        CitySimulator.info("loaded " + count + " housings...");
    }

    @Override
    public void create() {

    }
}
