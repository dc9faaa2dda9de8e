// Stand-in for the Bukkit API: a human with an inventory and an open inventory view.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import standin.ConsoleServer;

public class HumanEntity extends Entity implements InventoryHolder {
    protected final PlayerInventory inventory = new PlayerInventory();
    private final InventoryView defaultView = new InventoryView(this,
            new Inventory(InventoryType.CRAFTING, 5, "Crafting"), inventory);
    private InventoryView openView;

    public HumanEntity(UUID uuid, String name, Location location) {
        super(uuid, name, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The open inventory, or the player's own crafting view when none is open. */
    public InventoryView getOpenInventory() {
        return openView == null ? defaultView : openView;
    }

    /** Closes the open inventory first, as the server does, then opens and prints the new one. */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(this, top, inventory);
        ConsoleServer.get().show(this, openView);
        return openView;
    }

    public void closeInventory() {
        InventoryView view = openView;
        if (view == null) return;
        openView = null;
        ConsoleServer.print("[" + name + "] closes \"" + view.getTitle() + "\"");
        ConsoleServer.get().pluginManager.callEvent(new InventoryCloseEvent(view));
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItemInMainHand();
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
