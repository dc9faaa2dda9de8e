/*
 * Bukkit plugin entry point that owns the shared in-memory game state: citizens keyed by UUID,
 * housings keyed by integer id, companies keyed by UUID, plus the current day and language. On
 * enable it first stores the static instance and builds the maps and configuration objects, then
 * binds the three command executors, then registers the four event listeners. Command handlers
 * reach all of this through getInstance(), so the variables must exist before any handler can run.
 * On disable, each online player is either saved or kicked.
 */
package me.vallero.cs;

import java.util.HashMap;
import java.util.UUID;

import me.vallero.cs.commands.CitizenCommands;
import me.vallero.cs.commands.CompanyCommands;
import me.vallero.cs.commands.HousingCommands;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.game.citizen.PlayerCitizen;
import me.vallero.cs.game.company.Company;
import me.vallero.cs.game.config.CitizensConfiguration;
import me.vallero.cs.game.config.CompaniesConfiguration;
import me.vallero.cs.game.config.EmploymentContractsConfiguration;
import me.vallero.cs.game.config.HousingsConfiguration;
import me.vallero.cs.game.housing.Housing;
import me.vallero.cs.listeners.Citizens2Events;
import me.vallero.cs.listeners.EntityEvents;
import me.vallero.cs.listeners.HousingEvents;
import me.vallero.cs.listeners.PlayerEvents;
import me.vallero.cs.util.lang.Lang;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CitySimulator extends JavaPlugin {
    /**
     * Assigned in registerVariables during onEnable; getInstance() returns null until then.
     */
    static CitySimulator instance;

    private CitizensConfiguration citizensConfig;
    private HousingsConfiguration housingsConfig;
    private CompaniesConfiguration companiesConfig;
    private EmploymentContractsConfiguration employmentContractsConfig;

    /**
     * Public, mutable maps shared by every command handler, which read them and put or remove
     * entries directly; they start empty on each enable.
     */
    public HashMap<UUID, Citizen> citizens;
    public HashMap<Integer, Housing> housings;
    public HashMap<UUID, Company> companies;

    /**
     * Reset to 1 on every enable; the company commands use it as the creation day of new companies
     * and contracts.
     */
    public int currentDay;
    public Lang lang;

    @Override
    public void onEnable() {
        // Runs first so the static instance, maps and configs exist before any command executor or
        // listener can reach them through getInstance().
        registerVariables();
        registerCommands();
        registerListeners();
    }

    @Override
    public void onDisable() {
        reloadPlayers();
    }

    private void registerVariables() {
        instance = this;

        citizens = new HashMap<>();
        housings = new HashMap<>();
        companies = new HashMap<>();

        currentDay = 1;
        lang = Lang.EN;

        citizensConfig = new CitizensConfiguration();
        housingsConfig = new HousingsConfiguration();
        companiesConfig = new CompaniesConfiguration();
        employmentContractsConfig = new EmploymentContractsConfiguration();
    }
    private void registerCommands() {
        getCommand("citizen").setExecutor(new CitizenCommands());
        getCommand("housing").setExecutor(new HousingCommands());
        getCommand("company").setExecutor(new CompanyCommands());
    }
    private void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();

        pm.registerEvents(new EntityEvents(), this);
        pm.registerEvents(new PlayerEvents(), this);
        pm.registerEvents(new Citizens2Events(), this);
        pm.registerEvents(new HousingEvents(), this);
    }

    /**
     * For a player with a citizen entry, the inventory is closed before save() and
     * updateInventory() runs after it. The cast requires the entry stored under a player's UUID to
     * be a PlayerCitizen, otherwise it throws ClassCastException. An online player with no entry
     * is kicked with an empty reason.
     */
    private void reloadPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (citizens.containsKey(player.getUniqueId())) {
                player.closeInventory();
                citizens.get(player.getUniqueId()).save();
                ((PlayerCitizen)citizens.get(player.getUniqueId())).updateInventory();
            } else {
                player.kickPlayer("");
            }
        }
    }

    /**
     * Generic so any value can be passed; it is joined by string conversion, so a null message
     * prints as "null". The § codes colour the console line, red here and aqua in info().
     */
    public static <T> void error(T message) {
        Bukkit.getConsoleSender().sendMessage("§c[CitySimulator - ERROR] " + message);
    }
    public static <T> void info(T message) {
        Bukkit.getConsoleSender().sendMessage("§b[CitySimulator - INFO] " + message);
    }

    public static CitySimulator getInstance() {
        return instance;
    }

    public CitizensConfiguration getCitizensConfig() {
        return citizensConfig;
    }
    public HousingsConfiguration getHousingsConfig() {
        return housingsConfig;
    }
    public CompaniesConfiguration getCompaniesConfig() {
        return companiesConfig;
    }
    public EmploymentContractsConfiguration getEmploymentContractsConfig() {
        return employmentContractsConfig;
    }

    public int getCurrentDay() {
        return currentDay;
    }
}
