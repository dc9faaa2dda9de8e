// Stand-in for the Citizens API: the items an NPC wears and holds.
package net.citizensnpcs.api.trait.trait;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

import net.citizensnpcs.api.trait.Trait;

public class Equipment extends Trait {
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    /**
     * The item is only stored here; it is never put on the spawned body, unlike Citizens.
     */
    public void set(EquipmentSlot slot, ItemStack item) {
        if (item == null) items.remove(slot);
        else items.put(slot, item.clone());
    }

    public ItemStack get(EquipmentSlot slot) {
        return items.get(slot);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Equipment{");
        items.forEach((slot, item) -> text.append(text.length() > 10 ? ", " : "").append(slot).append('=').append(item.getType()));
        return text.append('}').toString();
    }

    public enum EquipmentSlot {
        HAND, HELMET, CHESTPLATE, LEGGINGS, BOOTS, OFF_HAND
    }
}
