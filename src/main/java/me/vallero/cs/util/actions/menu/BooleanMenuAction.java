/*
 * Asks a player a yes/no question through a nine-slot chest menu titled with the description: a
 * red block for false, a paper label and a green block for true. The constructor fills the slots
 * and opens the menu right away. Each valid click stores the answer and hands this object to the
 * callback, and closing the menu calls stop().
 */
package me.vallero.cs.util.actions.menu;

import java.util.function.Consumer;

import me.vallero.cs.util.actions.AsyncAction;
import me.vallero.cs.util.menu.SimpleItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BooleanMenuAction extends AsyncAction {
	public Inventory inventory;
	public String description;
	/**
	 * Stays false until the player clicks one of the two blocks.
	 */
	public boolean input;

	public BooleanMenuAction(Player player, String description, Consumer<BooleanMenuAction> callback) {
		super(player, callback);
		this.description = description;
		inventory = Bukkit.createInventory(null, 9, description);
		inventory.setItem(2, new SimpleItem(Material.RED_CONCRETE, "§cDisabled"));
		inventory.setItem(4, new SimpleItem(Material.PAPER, description));
		inventory.setItem(6, new SimpleItem(Material.GREEN_CONCRETE, "§aEnabled"));
		start();
	}

	public String getDescription() {
		return description;
	}

	public boolean getInput() {
		return input;
	}
	
	@Override
	public void start() {
		player.openInventory(inventory);
	}

	@Override
	public BooleanMenuAction getInstance() {
		return this;
	}

	@Override
	public Consumer<BooleanMenuAction> getCallback() {
		return (Consumer<BooleanMenuAction>) callback;
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// Reacts only to clicks by this player, in a view whose title matches the description
		// ignoring case, on this chest rather than the player's own inventory, and not already
		// cancelled.
		if (event.getWhoClicked().equals(player) 
				&& event.getView().getTitle().equalsIgnoreCase(description) 
				&& inventory.equals(event.getClickedInventory())
				&& !event.isCancelled()) {
			ItemStack item = event.getCurrentItem();
			if (item != null && !item.getType().equals(Material.AIR)) {
				// Cancelling stops the clicked block from being picked up out of the menu.
				event.setCancelled(true);
				if (!(item.getType().equals(Material.PAPER))) {
					// Any non-paper item counts: green gives true, red gives false. The menu stays
					// open, so the callback can run again on each later click.
					input = item.getType().equals(Material.GREEN_CONCRETE);
					getCallback().accept(getInstance());
				}
			}
		}
	}

	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		if (inventory.equals(event.getInventory())) {
			stop();
		}
	}
}
