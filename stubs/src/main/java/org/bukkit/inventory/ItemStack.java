// Stand-in for the Bukkit API: a stack of one material, with an item meta (name, lore, flags).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Two stacks are equal here only when they are the same object, since equals is not overridden;
 * Bukkit compares type, amount and meta.
 */
public class ItemStack implements Cloneable {
    private Material type = Material.AIR;
    private int amount;
    private ItemMeta meta;

    public ItemStack() {
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The data value of old versions is ignored. */
    public ItemStack(Material type, int amount, short damage) {
        this(type, amount);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta, or null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        if (meta == null) return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        String text = type + " x" + amount;
        if (meta != null && meta.getDisplayName() != null) text += " \"" + meta.getDisplayName() + "\"";
        if (meta != null && meta.getLore() != null) text += " lore: " + String.join(" / ", meta.getLore());
        return text;
    }
}
