/*
 * A 54-slot menu that shows a list 36 entries per page. The init callback draws each entry of the
 * current page into slots 0 to 35, row 4 is a divider of red panes, and slots 48 to 50 hold the
 * previous, page and next buttons. setPage redraws the whole inventory for the new page. The menu
 * registers itself as the listener on the first open and unregisters when the viewer count drops
 * to zero. Navigation buttons are recognised by display name, and any other clicked item runs its
 * ClickableItem action.
 */
package me.vallero.cs.util.menu;

import java.util.ArrayList;

import me.vallero.cs.CitySimulator;

import org.apache.logging.log4j.util.TriConsumer;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class PagedMenu extends SimpleMenu implements Listener {

    private ArrayList<?> objects;
    /**
     * Gets this menu, the entry and its slot on the page (0 to 35), and draws the entry itself,
     * for example with setItem.
     */
    private TriConsumer<PagedMenu, Object, Integer> init;

    /**
     * Ceiling of size / 36, so 37 entries give 2 pages and an empty list gives 0; the page label
     * still shows at least 1.
     */
    private int maxPage;
    private int currentPage;

    public PagedMenu(String title, ArrayList<?> objects, TriConsumer<PagedMenu, Object, Integer> init) {
        super(title, 54);

        this.objects = objects;
        this.init = init;

        // 36 entries per page
        maxPage = (int) Math.ceil((float) objects.size() / 36);

        currentPage = 0;

        initInventory();
    }

    public void setPage(int page) {
        this.currentPage = page;
        this.initInventory();
    }

    public void initInventory() {
        // Only the inventory is cleared; entries in the items map stay until their slot is set
        // again.
        inventory.clear();

        // The loop walks the whole list and skips earlier pages: on page 1, entries 36 to 71 are
        // drawn, and index % 36 puts entry 40 in slot 4.
        int startIndex = 36 * currentPage;
        int index = 0;

        for (Object item : objects) {
            if(index >= startIndex) {
                // Stops once the page is full, so later entries are never visited.
                if(!(index < startIndex + 36))
                    break;

                init.accept(this, item, index % 36);
            }

            index++;
        }

        for (int i = 36; i < 45; i++) {
            setItem(i, new SimpleItem(Material.RED_STAINED_GLASS_PANE, ""));
        }

        setItem(48, new SimpleItem(Material.ARROW, "§7Previous"));
        // The page item's stack size shows the 1-based page number, and Math.max keeps the label
        // at 1/1 for an empty list.
        setItem(49, new SimpleItem(Material.PAPER, currentPage + 1,"§7Page " + (currentPage + 1) + "/" + Math.max(1, maxPage)));
        setItem(50, new SimpleItem(Material.ARROW, "§7Next"));
    }

    @Override
    public void openInventory(Player player) {
        // Registers this menu itself rather than the inherited listener, so each click is handled
        // once, at the first open. closeInventory unregisters it when the last viewer closes it.
        if (viewers++ == 0) Bukkit.getPluginManager().registerEvents(this, CitySimulator.getInstance());
        player.openInventory(getInventory());

    }

    @Override
    public void closeInventory() {
        // Unregisters this menu itself, which is the listener registered by this class's
        // openInventory; the inherited listener is never registered here.
        HandlerList.unregisterAll(this);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Matched against the clicked inventory, so clicks in the player's own inventory below
        // pass through and are not cancelled.
        if(inventory.equals(e.getClickedInventory())) {
            Player player = (Player) e.getWhoClicked();
            ItemStack item = e.getCurrentItem();
            int slot = e.getSlot();

            if (item != null && !item.getType().equals(Material.AIR)) {
                // Any click on a non-empty slot is cancelled before navigation, so items can't be
                // taken even when a button does nothing.
                e.setCancelled(true);

                // Buttons are recognised by display name, not by slot, so an entry with the same
                // name acts as that button.
                if(item.getItemMeta() != null && item.getItemMeta().getDisplayName() != null) {
                    String displayName = item.getItemMeta().getDisplayName();

                    if (displayName.equalsIgnoreCase("§7Previous")) {
                        // On the first or last page the click falls through to the items map,
                        // where the arrows are stored as non-clickable items, so nothing happens.
                        if (currentPage > 0) {
                            setPage(currentPage - 1);
                            return;
                        }
                    } else if (displayName.equalsIgnoreCase("§7Next")) {
                        if (currentPage < maxPage - 1) {
                            setPage(currentPage + 1);
                            return;
                        }
                    } else if(displayName.contains("§7Page ")) {
                        return;
                    }
                }

                if (getItems().containsKey(slot)) {
                    ClickableItem clickableItem = getItems().get(slot);

                    if (clickableItem.isClickable()) {
                        clickableItem.getClickFunction().accept(player);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        // Only closes of this inventory decrement the count; when the last viewer closes, the
        // listener is unregistered, and a later open registers it again.
        if(e.getInventory().equals(inventory) && --viewers == 0) {
            closeInventory();
        }
    }
}
