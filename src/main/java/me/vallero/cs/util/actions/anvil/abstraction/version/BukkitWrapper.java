package me.vallero.cs.util.actions.anvil.abstraction.version;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/**
 * VersionWrapper on the plain Bukkit API: a container is a Bukkit anvil inventory, opened and
 * closed through the player. The window packets and container bookkeeping have no Bukkit form and
 * do nothing.
 */
public class BukkitWrapper implements VersionWrapper {
	private int lastContainerId = 0;

	@Override
	public int getNextContainerId(Player player, Object container) {
		return ++lastContainerId;
	}

	@Override
	public void handleInventoryCloseEvent(Player player) {
	}

	@Override
	public void sendPacketOpenWindow(Player player, int windowId, String inventoryTitle) {
	}

	@Override
	public void sendPacketCloseWindow(Player player, int windowId) {
		player.closeInventory();
	}

	@Override
	public void setActiveContainerDefault(Player player) {
	}

	@Override
	public void setActiveContainer(Player player, Object container) {
		player.openInventory((Inventory) container);
	}

	@Override
	public void setActiveContainerId(Object container, int windowId) {
	}

	@Override
	public void addActiveContainerSlotListener(Object container, Player player) {
	}

	@Override
	public Inventory toBukkitInventory(Object anvil) {
		return (Inventory) anvil;
	}

	@Override
	public Object newContainerAnvil(Player player, String title) {
		return Bukkit.createInventory(player, InventoryType.ANVIL, title);
	}
}
