/*
 * Wraps a UUID with an owner kind so goods can name their owner without holding the object. Only
 * citizens resolve: fromUUID and getObject look the UUID up in the plugin's citizens map, and
 * getLabel formats that citizen's name, while SOCIETY owners resolve to null and an empty label.
 * Equality matches another owner with the same UUID and kind, or a Player whose UUID matches a
 * CITIZEN owner.
 */
package me.vallero.cs.game;

import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.util.NameUtil;

import org.bukkit.entity.Player;

public class GoodOwner {
	
	private UUID uuid;
	private Type type;
	
	public GoodOwner(UUID uuid, Type type) {
		this.uuid = uuid;
		this.type = type;
	}
	
	/**
	 * Returns null when the UUID is not a loaded citizen; no SOCIETY owner is ever built here.
	 */
	public static GoodOwner fromUUID(UUID uuid) {
		if (CitySimulator.getInstance().citizens.containsKey(uuid)) return new GoodOwner(uuid, Type.CITIZEN);
		return null;
	}
	
	public String getLabel(NameUtil.NameType nameType) {
		switch (type) {
			case CITIZEN: 
				Citizen citizen = (Citizen) getObject();
				if (citizen == null) break;
				if (nameType == NameUtil.NameType.FULL_NAME) return citizen.getFirstName() + " " + citizen.getLastName();
				if (nameType == NameUtil.NameType.REDUCED_NAME) return citizen.getFirstName().charAt(0) + "." + citizen.getLastName();
			case SOCIETY: break;
		}
		return "";
	}
	
	public Object getObject() {
		switch (type) {
			case CITIZEN: 
				if (CitySimulator.getInstance().citizens.containsKey(uuid))
					return CitySimulator.getInstance().citizens.get(uuid);
			case SOCIETY: break;
		}
		return null;
	}
	
	public UUID getUniqueId() {
		return uuid;
	}
	
	public Type getType() {
		return type;
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (object == null) return false;
		if (object instanceof Player) return ((Player) object).getUniqueId().equals(uuid) && type == Type.CITIZEN;
		if (object instanceof GoodOwner) {
			GoodOwner goodOwner = (GoodOwner) object;
			return uuid.equals(goodOwner.uuid) && type == goodOwner.type;
		}
		return false;
	}
	
	public static enum Type {
		SOCIETY,
		CITIZEN
	}

}
