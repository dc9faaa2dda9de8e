/*
 * Pairs a menu item with an optional action that is run with the clicking player. Constructors
 * that take an action mark the item clickable; those without one leave it inert, and the menus
 * check isClickable before calling the action.
 */
package me.vallero.cs.util.menu;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ClickableItem {

    private SimpleItem item;
    private boolean clickable;
    /**
     * Stays null for the constructors without an action, so setClickable(true) needs a matching
     * setClickFunction.
     */
    private Consumer<Player> clickFunction;

    public ClickableItem(Material item) {
        this.item = new SimpleItem(item);
        clickable = false;
    }

    public ClickableItem(ItemStack item) {
        // The stack must already be a SimpleItem, or the cast throws ClassCastException;
        // SimpleMenu.setItem(int, ItemStack) sends every plain stack through this constructor.
        this.item = (SimpleItem) item;
        clickable = false;
    }

    public ClickableItem(SimpleItem item) {
        this.item = item;
        clickable = false;
    }

    public ClickableItem(Material item, Consumer<Player> clickFunction ) {
        this.item = new SimpleItem(item);
        this.clickable = true;
        this.clickFunction = clickFunction;
    }

    public ClickableItem(ItemStack item, Consumer<Player> clickFunction ) {
        this.item = (SimpleItem) item;
        this.clickable = true;
        this.clickFunction = clickFunction;
    }

    public ClickableItem(SimpleItem item, Consumer<Player> clickFunction ) {
        this.item = item;
        this.clickable = true;
        this.clickFunction = clickFunction;
    }

    public SimpleItem getItem() {
        return item;
    }

    public void setItem(SimpleItem item) {
        this.item = item;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Consumer<Player> getClickFunction() {
        return clickFunction;
    }

    public void setClickFunction(Consumer<Player> clickFunction) {
        this.clickFunction = clickFunction;
    }
}
