/*
 * Reads citizens.yml and puts one citizen into the plugin's citizens table for each top-level key,
 * then logs how many keys were read; create() does nothing.
 */
package me.vallero.cs.game.config;

import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.Citizen;

import org.bukkit.configuration.ConfigurationSection;

public class CitizensConfiguration extends Configuration {
    public CitizensConfiguration() {
        super("citizens.yml");
    }

    @Override
    public void load() {
        int count = 0;
        ConfigurationSection section = config.getConfigurationSection("");
        for (String key : section.getKeys(false)) {
            // Each top-level key must be a UUID string. UUID.fromString throws
            // IllegalArgumentException otherwise, which stops the load partway through.
            UUID uuid = UUID.fromString(key);
            CitySimulator.getInstance().citizens.put(uuid, Citizen.load(uuid));
            count++;
        }
        CitySimulator.info("loaded " + count + " citizens...");
    }

    @Override
    public void create() {

    }
}
