// Stand-in for the Bukkit API: a player's own 41 slots; the hand holds slot 0.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(InventoryType.PLAYER, 41, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        return getItem(0);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
