// Stand-in for the Bukkit API: a numbered row of item slots; equal only to itself.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final String title;
    protected final ItemStack[] contents;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryType getType() {
        return type;
    }

    /** The title the stand-in shows for this inventory's view. */
    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item == null || item.getType() == org.bukkit.Material.AIR ? null : item;
    }

    /** Puts each item in the first empty slot; returns the items that found no room. */
    public java.util.HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        java.util.HashMap<Integer, ItemStack> left = new java.util.HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = firstEmpty();
            if (free < 0) left.put(i, items[i]);
            else contents[free] = items[i];
        }
        return left;
    }

    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++)
            if (contents[i] == null) return i;
        return -1;
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }

    /** The stand-in does not stack items. */
    public void setMaxStackSize(int size) {
    }
}
