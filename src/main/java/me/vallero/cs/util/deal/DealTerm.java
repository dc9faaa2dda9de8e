/*
 * One term of a recruitment deal, holding a typed value and drawn as one row of a RecruitmentMenu,
 * where the row index places its buttons. Subclasses supply onChange, which lets a player edit the
 * value, and applyChanges, which writes the value when the deal is confirmed. The active flag and
 * lastCitizen mark a term whose edit is in progress, so the menu can tell closing for an edit from
 * a real close.
 */
package me.vallero.cs.util.deal;

import java.util.Arrays;

import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.util.menu.RecruitmentMenu;
import me.vallero.cs.util.menu.SimpleItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public abstract class DealTerm<T> {

    private Material icon;
    private String description;
    private T value;

    protected RecruitmentMenu dealMenu;
    protected int index;
    /**
     * Set by the menu's click handler before onChange; RecruitmentMenu.onClose does not cancel the
     * deal while this is set for the closing player.
     */
    private boolean active;
    private Citizen lastCitizen;

    public DealTerm(RecruitmentMenu dealMenu, int index, String description, Material icon, T defaultValue) {

        this.dealMenu = dealMenu;
        this.index = index;
        this.description = description;
        this.icon = icon;
        this.value = defaultValue;
        this.active = false;

    }

    public abstract void onChange(Player player);

    public abstract void applyChanges();

    public RecruitmentMenu getDealMenu() {
        return dealMenu;
    }

    public void setDealMenu(RecruitmentMenu dealMenu) {
        this.dealMenu = dealMenu;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValue(T value) {
        this.value = value;

        // Slot 4 + index * 9 is the middle column of the term's row, so index 1 redraws slot 13;
        // value.toString() is called, so a null value throws.
        dealMenu.setItem(4 + index * 9, new SimpleItem(icon, "§3Current " + description, Arrays.asList("§7" + value.toString())));
    }

    public T getValue() {
        return value;
    }

    public Material getIcon() {
        return icon;
    }

    public void setIcon(Material icon) {
        this.icon = icon;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Citizen getLastCitizen() {
        return lastCitizen;
    }

    public void setLastCitizen(Citizen lastCitizen) {
        this.lastCitizen = lastCitizen;
    }
}
