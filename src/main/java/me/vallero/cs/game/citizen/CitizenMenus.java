/*
 * Builds the 9-slot main menu a player opens, with three items in the middle slots; only the
 * Company item leads elsewhere, to the companies menu, while the stock exchange and bank accounts
 * items do nothing when clicked.
 */
package me.vallero.cs.game.citizen;

import me.vallero.cs.game.company.CompanyMenus;
import me.vallero.cs.util.menu.ClickableItem;
import me.vallero.cs.util.menu.SimpleItem;
import me.vallero.cs.util.menu.SimpleMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class CitizenMenus {
	
	public static void openMenu(Player player) {
		SimpleMenu menu = new SimpleMenu("Main menu", 9);
		
		menu.setItem(3, new ClickableItem(new SimpleItem(Material.OBSERVER, "§7Company"), CompanyMenus::companiesMenu));
		menu.setItem(4, new ClickableItem(new SimpleItem(Material.CLOCK, "§7City stock exchange"), p -> {}));
		menu.setItem(5, new ClickableItem(new SimpleItem(Material.QUARTZ_BLOCK, "§7Bank accounts", (byte) 2), p -> {}));
		
		menu.openInventory(player);
	}

}
