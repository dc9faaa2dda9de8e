/*
 * An ItemStack subclass whose constructors build a menu item in one call from a material plus any
 * of a stack size, display name, lore lines and a legacy data byte. Each constructor sets the
 * type, reads the item meta, changes it and writes it back with setItemMeta, because getItemMeta
 * returns a copy. The add and set helpers place the stack into a player's inventory or any
 * inventory. The menus here build their buttons from this class.
 */
package me.vallero.cs.util.menu;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SimpleItem extends ItemStack {

    public SimpleItem(Material material) {
        this.setType(material);
        this.setAmount(1);
    }

    public SimpleItem(Material material, Integer count) {
        this.setType(material);
        this.setAmount(count);
    }

    public SimpleItem(Material material, String displayName) {
        this.setType(material);

        // The meta is fetched after setType because its kind depends on the material; for AIR it
        // is null, and setting a name on it would throw.
        ItemMeta im = getItemMeta();
        im.setDisplayName(displayName);
        this.setItemMeta(im);

        this.setAmount(1);
    }

    public SimpleItem(Material material, List<String> lores) {
        this.setType(material);

        ItemMeta im = getItemMeta();
        im.setLore(lores);
        this.setItemMeta(im);

        this.setAmount(1);
    }

    public SimpleItem(Material material, Integer count, String displayName) {
        this.setType(material);
        this.setAmount(count);

        ItemMeta im = getItemMeta();
        im.setDisplayName(displayName);
        this.setItemMeta(im);
    }

    public SimpleItem(Material material, String displayName, byte data) {
        // Uses the ItemStack constructor that takes a material, an amount and a data byte, so the
        // amount is set to 1 there.
        super(material, 1, data);
        ItemMeta im = this.getItemMeta();
        im.setDisplayName(displayName);
        this.setItemMeta(im);
    }

    public SimpleItem(Material material, Integer count, List<String> lores) {
        this.setType(material);
        this.setAmount(count);

        ItemMeta im = getItemMeta();
        im.setLore(lores);
        this.setItemMeta(im);
    }

    public SimpleItem(Material material, String displayName, List<String> lores) {
        this.setType(material);

        ItemMeta im = getItemMeta();
        // Hides the attribute and potion lines of the tooltip so only the name and lore show; this
        // constructor and the data-byte one below are the only two that set these flags.
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        im.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        im.setDisplayName(displayName);
        im.setLore(lores);

        this.setItemMeta(im);

        this.setAmount(1);
    }

    public SimpleItem(Material material, String displayName, byte data, List<String> lores) {
        super(material, 1, data);

        ItemMeta im = this.getItemMeta();
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        im.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        im.setDisplayName(displayName);
        im.setLore(lores);

        this.setItemMeta(im);
    }

    public SimpleItem(Material material, String displayName, List<String> lores, List<String> extraLores) {
        // Changes the caller's lores list, so it must be modifiable (Arrays.asList throws on add).
        // For example, lores [a] with extraLores [b, c] becomes a, blank, b, c.
        lores.add("");
        for (String s : extraLores) {
            lores.add(s);
        }

        this.setType(material);

        ItemMeta im = getItemMeta();
        im.setDisplayName(displayName);
        im.setLore(lores);
        this.setItemMeta(im);

        this.setAmount(1);
    }

    public SimpleItem(Material material, String displayName, List<String> lores, List<String> extraLores, List<String> moreLores) {
        // Same as above with a second section: [a], [b] and [c] become a, blank, b, blank, c.
        lores.add("");
        for (String s : extraLores) {
            lores.add(s);
        }

        lores.add("");
        for (String s : moreLores) {
            lores.add(s);
        }

        this.setType(material);

        ItemMeta im = getItemMeta();
        im.setDisplayName(displayName);
        im.setLore(lores);
        this.setItemMeta(im);

        this.setAmount(1);
    }

    public SimpleItem(Material material, Integer count, String displayName, List<String> lores) {
        this.setType(material);
        this.setAmount(count);

        ItemMeta im = this.getItemMeta();
        im.setDisplayName(displayName);
        im.setLore(lores);
        this.setItemMeta(im);
    }

    public void add(Player p) {
        // addItem fills the first free or matching slots; any part that doesn't fit is returned by
        // addItem and is not placed here.
        p.getInventory().addItem(this);
    }

    public void add(Inventory inventory) {
        inventory.addItem(this);
    }

    public void set(Player p, Integer slot) {
        p.getInventory().setItem(slot, this);
    }

    public void set(Inventory inventory, Integer slot) {
        inventory.setItem(slot,this);
    }
}
