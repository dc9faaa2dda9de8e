/*
 * Base type for the city's inhabitants, each identified by a UUID and stored under that UUID in
 * the citizens config. load rebuilds a PlayerCitizen or BotCitizen from the stored type, and
 * subclasses write themselves back with save. delete unlinks the citizen from companies and
 * housings before removing it from memory and config. getCompanies scans the shared companies map
 * rather than keeping its own list.
 */
package me.vallero.cs.game.citizen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.company.Company;
import me.vallero.cs.game.config.CitizensConfiguration;
import me.vallero.cs.game.housing.Housing;
import me.vallero.cs.util.NameUtil;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;

public abstract class Citizen {
	
	protected UUID uuid;
	protected Type type;
	protected String firstName, lastName;
	
	/**
	 * Leaves both names empty, which getLabel's reduced form cannot handle since it reads the
	 * first character.
	 */
	public Citizen(Type type, UUID uuid) {
		this(type, uuid, "", "");
	}
	
	public Citizen(Type type, UUID uuid, String firstName, String lastName) {
		this.type = type;
		this.uuid = uuid;
		this.firstName = firstName;
		this.lastName = lastName;
	}
	
	public abstract void save();
	
	/**
	 * Returns null when the UUID has no config entry. The stored type must be a Type constant, or
	 * valueOf throws IllegalArgumentException. A player citizen gets Bukkit's online Player, which
	 * is null while they are offline. A bot gets a null NPC when its entity id is empty or the
	 * registry has no such NPC.
	 */
	public static Citizen load(UUID uuid) {
		CitizensConfiguration config = CitySimulator.getInstance().getCitizensConfig();
		String path = uuid.toString();
		
		if (config.getConfig().contains(path)) {
			Type type = Type.valueOf(config.getString(path + ".type"));
			String firstName = config.getString(path + ".firstName");
			String lastName = config.getString(path + ".lastName");
			
			switch (type) {
				case PLAYER:
					return new PlayerCitizen(uuid, firstName, lastName, Bukkit.getPlayer(uuid));
				case NPC:
					NPC npc = null;
					if (!config.getString(path + ".entity").isEmpty()) {
						UUID entityUUID = UUID.fromString(config.getString(path + ".entity"));
						npc = CitizensAPI.getNPCRegistry().getByUniqueId(entityUUID);
					}
					return new BotCitizen(uuid, firstName, lastName, npc);
			}
		}
		
		return null;
	}
	
	/**
	 * Detaches the citizen from every company and housing, saving each one. It then deregisters a
	 * bot's NPC, if it has one, and only after that drops the citizen from memory and from the
	 * config.
	 */
	public void delete() {
		for (Company company : getCompanies()) {
			company.removeEmployee(uuid);
			company.save();
		}
		
		for (Housing housing : CitySimulator.getInstance().housings.values()) {
			if (housing.getOccupant() != null && housing.getOccupant().equals(this))
				housing.setOccupant(null);
			
			if (housing.getOwner() != null && housing.getOwner().getUniqueId().equals(uuid))
				housing.setOwner(null);
			
			housing.save();
		}
		
		if (this instanceof BotCitizen && ((BotCitizen) this).getEntity() != null)
			CitizensAPI.getNPCRegistry().deregister(((BotCitizen) this).getEntity());
		
		CitySimulator.getInstance().citizens.remove(uuid);
		// Setting the UUID key to null removes the whole entry, including names and entity id.
		CitySimulator.getInstance().getCitizensConfig().set(uuid.toString(), null);
		CitySimulator.getInstance().getCitizensConfig().save();
	}
	
	/**
	 * Send a message to the Citizen if the Citizen is a player and if the player is connected 
	 * @param message The message to send to the citizen
	 */
	public void sendMessage(String message) {
		if (this instanceof PlayerCitizen) {
			PlayerCitizen pc = (PlayerCitizen) this;
			if (pc.getPlayer() != null)
				pc.getPlayer().sendMessage(message);
		}
	}
	
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	public UUID getUniqueId() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public String getFirstName() {
		return firstName;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	
	public String getFullName() {
		return firstName + " " + lastName;
	}
	
	public String getLabel(NameUtil.NameType nameType) {
		if (nameType == NameUtil.NameType.FULL_NAME) return firstName + " " + lastName;
		// The reduced form abbreviates the first name, for example Ada and Stone give "A.Stone";
		// any other name type yields an empty string.
		if (nameType == NameUtil.NameType.REDUCED_NAME) return firstName.charAt(0) + "." + lastName;
		return "";
	}
	
	/**
	 * @return All companies where the Citizen works
	 */
	public ArrayList<Company> getCompanies() {
		ArrayList<Company> companies = new ArrayList<>();
		
		for (Company company : CitySimulator.getInstance().companies.values())
			if (company.isEmployee(this))
				companies.add(company);
		
		// Sorted by Company.compareTo, so the company with the most employees comes first.
		Collections.sort(companies);
		
		return companies;
	}
	
	public static enum Type {
		PLAYER,
		NPC;
	}

}
