// Stand-in for the Bukkit API: what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
