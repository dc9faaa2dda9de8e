// Stand-in for the Bukkit API: a click on a slot of the open view (raw slots past the top inventory are the player's own).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends CancellableEvent {
    private final InventoryView view;
    private final Inventory clicked;
    private final int slot;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, int rawSlot) {
        this.view = view;
        this.clicked = clicked;
        this.slot = slot;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public InventoryView getView() {
        return view;
    }

    /** The top inventory of the view. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    /** The inventory the clicked slot belongs to: the top one or the player's own. */
    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }
}
