/*
 * Declares what an anvil text prompt needs from server-version-specific code: creating an anvil
 * container, assigning and applying window ids, sending open and close window packets, swapping
 * the player's active container and exposing it as a Bukkit inventory.
 */
package me.vallero.cs.util.actions.anvil.abstraction.version;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public interface VersionWrapper {
	int getNextContainerId(Player player, Object container);

	void handleInventoryCloseEvent(Player player);

	void sendPacketOpenWindow(Player player, int windowId, String inventoryTitle);

	void sendPacketCloseWindow(Player player, int windowId);

	void setActiveContainerDefault(Player player);

	void setActiveContainer(Player player, Object container);

	void setActiveContainerId(Object container, int windowId);

	void addActiveContainerSlotListener(Object container, Player player);

	Inventory toBukkitInventory(Object anvil);

	Object newContainerAnvil(Player player, String title);
}
