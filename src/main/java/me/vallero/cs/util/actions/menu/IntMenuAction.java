/*
 * Lets a player pick a whole number between min and max with a 27-slot chest menu. Red blocks
 * subtract 100, 10 or 1, green blocks add them, and the paper in the middle shows the current
 * value. Each step is clamped and redrawn in place; clicking the paper confirms by passing this
 * object to the callback, and closing the menu calls stop().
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

public class IntMenuAction extends AsyncAction {
	public Inventory inventory;
	public String description;
	/**
	 * Starts at defaultValue as given; it is only clamped into min..max after the first step
	 * button is clicked.
	 */
	public int input;
	public int min;
	public int max;

	public IntMenuAction(Player player, String description, int defaultValue, int min, int max, Consumer<IntMenuAction> callback) {
		super(player, callback);
		this.description = description;
		this.input = defaultValue;
		this.min = min;
		this.max = max;
		inventory = Bukkit.createInventory(null, 27, description);
		inventory.setMaxStackSize(this.max);
		// Each button's step is stored in its display name after the two-character colour code, so
		// onClick reads the amount from the label rather than from the slot.
		inventory.setItem(10, new SimpleItem(Material.RED_CONCRETE, "§c-100"));
		inventory.setItem(11, new SimpleItem(Material.RED_CONCRETE, "§c-10"));
		inventory.setItem(12, new SimpleItem(Material.RED_CONCRETE, "§c-1"));
		inventory.setItem(13, new SimpleItem(Material.PAPER, "§7"+input));
		inventory.setItem(14, new SimpleItem(Material.GREEN_CONCRETE, "§a+1"));
		inventory.setItem(15, new SimpleItem(Material.GREEN_CONCRETE, "§a+10"));
		inventory.setItem(16, new SimpleItem(Material.GREEN_CONCRETE, "§a+100"));
		start();
	}

	public String getDescription() {
		return description;
	}

	public int getInput() {
		return input;
	}
	
	@Override
	public void start() {
		player.openInventory(inventory);
	}

	@Override
	public IntMenuAction getInstance() {
		return this;
	}

	@Override
	public Consumer<IntMenuAction> getCallback() {
		return (Consumer<IntMenuAction>) callback;
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		if (event.getWhoClicked().equals(player) 
				&& event.getView().getTitle().equalsIgnoreCase(description) 
				&& inventory.equals(event.getClickedInventory())
				&& !event.isCancelled()) {
			// Same filter as the other menus: this player, matching title ignoring case, a click
			// on this chest and an event not yet cancelled.
			ItemStack item = event.getCurrentItem();
			if (item != null && !item.getType().equals(Material.AIR)) {
				event.setCancelled(true);
				if (!(item.getType().equals(Material.PAPER))) {
					if (item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null) {
						// Cutting the colour code leaves a signed number such as "+10" or "-100",
						// which Integer.parseInt accepts.
						String value = item.getItemMeta().getDisplayName().substring(2);
						input += Integer.parseInt(value);
						// Clamps after adding, e.g. with min 0, max 100 and input 95, "+10" gives
						// 105 and then 100.
						input = Math.min(Math.max(input, min), max);
						// Replaces the paper so its label shows the new value.
						inventory.setItem(13, new SimpleItem(Material.PAPER, "§7" + input));
					}
				} else {
					// Only the paper confirms; the step buttons just change the value.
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
