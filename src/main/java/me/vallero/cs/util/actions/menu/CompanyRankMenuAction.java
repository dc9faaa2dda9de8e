/*
 * Lets a player pick a company rank from a 27-slot chest menu titled with the description. The
 * constructor places one icon per rank, named with a colour code and the lowercase rank name, and
 * opens the menu. A click turns the icon's name back into the rank, stores it in input and passes
 * this object to the callback; closing the menu calls stop().
 */
package me.vallero.cs.util.actions.menu;

import java.util.function.Consumer;

import me.vallero.cs.game.company.Company;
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

public class CompanyRankMenuAction extends AsyncAction {
	public Inventory inventory;
	public String description;
	/**
	 * Null until an icon is clicked.
	 */
	public Company.Rank input;

	public CompanyRankMenuAction(Player player, String description, Consumer<CompanyRankMenuAction> callback) {
		super(player, callback);
		this.description = description;
		inventory = Bukkit.createInventory(null, 27, description);
		int i = 0;
		// Ranks go into slots 0, 1, 2 and so on in declaration order, so this only fits while
		// there are at most 27 ranks.
		for (Company.Rank rank : Company.Rank.values()) {
			inventory.setItem(i, new SimpleItem(rank.getIcon(), "§3"+rank.name().toLowerCase()));
			i++;
		}
		start();
	}

	public String getDescription() {
		return description;
	}

	public Company.Rank getInput() {
		return input;
	}
	
	@Override
	public void start() {
		player.openInventory(inventory);
	}

	@Override
	public CompanyRankMenuAction getInstance() {
		return this;
	}

	@Override
	public Consumer<CompanyRankMenuAction> getCallback() {
		return (Consumer<CompanyRankMenuAction>) callback;
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		if (event.getWhoClicked().equals(player) 
				&& event.getView().getTitle().equalsIgnoreCase(description) 
				&& inventory.equals(event.getClickedInventory())
				&& !event.isCancelled()) {
			ItemStack item = event.getCurrentItem();
			if (item != null && !item.getType().equals(Material.AIR)) {
				// Cancelled before the name is read so the icon stays in the menu.
				event.setCancelled(true);
				if (item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null) {
					// The name is the two-character colour prefix plus the lowercase constant
					// name; cutting two characters and uppercasing gives it back, so a constant
					// FOO shown as "§3foo" maps to "FOO".
					String value = item.getItemMeta().getDisplayName().substring(2).toUpperCase();
					input = Company.Rank.valueOf(value);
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
