/*
 * Models a citizen played by a real player, holding the Bukkit Player, which may be null while
 * they are offline. save writes only the type and names, with no entity key, and Citizen.load
 * reads this back as a PLAYER.
 */
package me.vallero.cs.game.citizen;

import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.config.CitizensConfiguration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerCitizen extends Citizen {
	
	private Player player;
	
	public PlayerCitizen(UUID uuid, String firstName, String lastName, Player player) {
		super(Type.PLAYER, uuid, firstName, lastName);
		this.player = player;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public void setPlayer(Player player) {
		this.player = player;
	}
	
	/**
	 * Put the player's head, named after the citizen, in inventory slot 17
	 */
	public void updateInventory() {
		ItemStack skull = new ItemStack(Material.PLAYER_HEAD, 1);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		
		meta.setOwner(player.getName());
		meta.setDisplayName("§3" + this.getFullName());
		skull.setItemMeta(meta);
		
		player.getInventory().setItem(17, skull);
	}

	@Override
	public void save() {
		CitizensConfiguration config = CitySimulator.getInstance().getCitizensConfig();
		String path = uuid.toString();
		
		config.set(path + ".type", type.toString());
		config.set(path + ".firstName", firstName);
		config.set(path + ".lastName", lastName);
		
		config.save();
	}

}
