/*
 * Base chest menu: it owns an inventory of the given size and a slot-to-ClickableItem map that
 * setItem keeps in step with the inventory. Its inner listener runs the clicked slot's action and
 * cancels the click. The listener is registered on the first open and unregistered when the viewer
 * count falls back to zero. Subclasses reuse setItem and the map but replace the open, close and
 * listener handling.
 */
package me.vallero.cs.util.menu;

import java.util.HashMap;

import me.vallero.cs.CitySimulator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SimpleMenu {

    protected String title;
    protected Inventory inventory;
    /**
     * Both setItem overloads write the inventory and this map together, so a click lookup by slot
     * matches what is shown.
     */
    protected HashMap<Integer, ClickableItem> items;

    protected SimpleMenuListener listener;
    /**
     * Count of open viewers, starting at 0: openInventory increments it and the close handlers
     * decrement it.
     */
    protected int viewers;

    public SimpleMenu(String title, int size) {
        this.title = title;
        // The inventory has no holder, so the menus tell their inventory apart by comparing
        // Inventory objects.
        this.inventory = Bukkit.createInventory(null, size, title);

        this.items = new HashMap<>();
        this.listener = new SimpleMenuListener();
    }

    public SimpleMenu setItem(int slot, ClickableItem item) {
        inventory.setItem(slot, item.getItem());
        items.put(slot, item);
        return this;
    }

    public SimpleMenu setItem(int slot, ItemStack item) {
        inventory.setItem(slot, item);
        // Plain stacks are wrapped as non-clickable entries, through the ClickableItem constructor
        // that casts the stack to SimpleItem.
        items.put(slot, new ClickableItem(item));
        return this;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public String getTitle() {
        return title;
    }

    public SimpleMenu setTitle(String title) {
        // Only the field changes; the inventory keeps the title it was created with.
        this.title = title;
        return this;
    }

    public void openInventory(Player player) {
        // The listener lives only while the menu is open: it is registered at the first open and
        // removed in closeInventory when the last viewer closes it.
        if (viewers++ == 0) Bukkit.getPluginManager().registerEvents(listener, CitySimulator.getInstance());
        player.openInventory(inventory);
    }

    public void closeInventory() {
        HandlerList.unregisterAll(listener);
    }

    public SimpleMenuListener getListener() {
        return listener;
    }

    public HashMap<Integer, ClickableItem> getItems() {
        return items;
    }

    private class SimpleMenuListener implements Listener {
        @EventHandler
        public void onClick(InventoryClickEvent e) {
            // Events are matched by the clicked inventory, so other open inventories and the
            // player's own inventory below are unaffected.
            if(inventory.equals(e.getClickedInventory())) {
                Player player = (Player) e.getWhoClicked();
                ItemStack item = e.getCurrentItem();
                int slot = e.getSlot();

                // Clicks on empty slots are not cancelled, so they act as normal inventory clicks.
                if (item != null && !item.getType().equals(Material.AIR)) {
                    if (items.containsKey(slot)) {
                        ClickableItem clickableItem = items.get(slot);

                        if (clickableItem.isClickable()) {
                            clickableItem.getClickFunction().accept(player);
                        }
                    }

                    e.setCancelled(true);
                }
            }
        }

        @EventHandler
        public void onClose(InventoryCloseEvent e) {
            // Only closes of this inventory decrement the count, so closing other inventories
            // leaves it unchanged.
            if(e.getInventory().equals(inventory) && --viewers == 0) {
                closeInventory();
            }
        }
    }
}
