/*
 * Reads companies.yml and puts one company into the plugin's companies table for each top-level
 * key, then logs the count; create() does nothing.
 */
package me.vallero.cs.game.config;

import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.company.Company;

import org.bukkit.configuration.ConfigurationSection;

public class CompaniesConfiguration extends Configuration {
    public CompaniesConfiguration() {
        super("companies.yml");
    }

    @Override
    public void load() {
        int count = 0;
        ConfigurationSection section = config.getConfigurationSection("");
        for (String key : section.getKeys(false)) {
            // Keys must parse as UUIDs. A malformed key throws and ends the loop early.
            UUID uuid = UUID.fromString(key);
            CitySimulator.getInstance().companies.put(uuid, Company.load(uuid));
            count++;
        }
        CitySimulator.info("loaded " + count + " companies...");
    }

    @Override
    public void create() {

    }
}
