/*
 * Models a citizen backed by a Citizens-plugin NPC rather than a player. A bot starts with no NPC;
 * summon spawns the stored NPC at the bed location or creates a new one named after the citizen,
 * then saves. moveTo can only steer the bot once an NPC exists. The NPC is persisted by its unique
 * id, which Citizen.load resolves back through the NPC registry.
 */
package me.vallero.cs.game.citizen;

import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.config.CitizensConfiguration;
import me.vallero.cs.util.MathUtil;
import me.vallero.cs.util.NameUtil;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class BotCitizen extends Citizen {
	
	private NPC entity;
	private Location bedLocation;
	private Location workLocation;
	
	public BotCitizen(UUID uuid, String firstName, String lastName, NPC entity) {
		super(Type.NPC, uuid, firstName, lastName);
		this.entity = entity;
		// Every bot starts with the same bed location in the server's first world; setBedLocation
		// replaces it.
		this.bedLocation = new Location(Bukkit.getWorlds().get(0), 218, 73, -352);
	}
	
	/**
	 * Builds a bot with a random UUID and generated names but no NPC, so it exists only as data
	 * until summon is called; nothing is registered or saved here.
	 */
	public static BotCitizen createRandom() {
		UUID uuid = UUID.randomUUID();
		String firstName = NameUtil.generateFirstName(), lastName = NameUtil.generateLastName();
		MathUtil.random(5, 100);
		
		return new BotCitizen(uuid, firstName, lastName, null);
	}
	
	@Override
	public void save() {
		CitizensConfiguration config = CitySimulator.getInstance().getCitizensConfig();
		String path = uuid.toString();
		
		config.set(path + ".type", type.toString());
		config.set(path + ".firstName", firstName);
		config.set(path + ".lastName", lastName);
		// A bot with no NPC stores an empty entity id, which load reads back as having no NPC.
		config.set(path + ".entity", entity != null ? entity.getUniqueId().toString() : "");
		
		config.save();
	}
	
	public void summon() {
		// Does nothing when an NPC is already spawned, so repeated calls neither respawn nor
		// resave.
		if (!isSummoned()) {
			if (entity != null) {
				entity.spawn(bedLocation);
			} else {
				entity = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, firstName + " " + lastName);
				entity.spawn(bedLocation);
				entity.setProtected(false);
				entity.setAlwaysUseNameHologram(false);
			}
			
			save();
		}
	}
	
	/**
	 * Needs an NPC: calling this before summon or load has set one throws a NullPointerException.
	 * The navigator defaults are set again on every call, before the target.
	 */
	public void moveTo(Location target) {
		entity.getNavigator().getDefaultParameters().stuckAction(null);
		entity.getNavigator().getDefaultParameters().range(200);
		entity.getNavigator().getDefaultParameters().useNewPathfinder(true);
		entity.getNavigator().setTarget(target);
	}
	
	public NPC getEntity() {
		return entity;
	}
	
	public void setEntity(NPC entity) {
		this.entity = entity;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	@Override
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	@Override
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Location getBedLocation() {
		return bedLocation;
	}

	public void setBedLocation(Location bedLocation) {
		this.bedLocation = bedLocation;
	}

	public Location getWorkLocation() {
		return workLocation;
	}

	public void setWorkLocation(Location workLocation) {
		this.workLocation = workLocation;
	}
	
	/**
	 * Check if the Citizen has a Minecraft entity
	 * @return The entity object is not null and the entity is spawned
	 */
	public boolean isSummoned() {
		return entity != null && entity.isSpawned();
	}

}
