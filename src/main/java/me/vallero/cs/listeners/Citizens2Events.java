/*
 * Reloads the plugin's citizen, housing, company and employment-contract configs when the Citizens
 * NPC plugin fires its enable event. The loading happens here rather than at this plugin's own
 * startup.
 */
package me.vallero.cs.listeners;

import me.vallero.cs.CitySimulator;

import net.citizensnpcs.api.event.CitizensEnableEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class Citizens2Events implements Listener {

    @EventHandler
    public void onEnable(CitizensEnableEvent e){
        CitySimulator.getInstance().getCitizensConfig().load();
        CitySimulator.getInstance().getHousingsConfig().load();
        CitySimulator.getInstance().getCompaniesConfig().load();
        CitySimulator.getInstance().getEmploymentContractsConfig().load();
    }
}
