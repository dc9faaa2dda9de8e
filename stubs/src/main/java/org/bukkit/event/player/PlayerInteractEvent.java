// Stand-in for the Bukkit API: a player clicks a block (or the air).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;
    private final Block block;

    /**
     * Unlike Bukkit's, whose constructor also takes the clicked block face, this stub keeps no
     * face.
     */
    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block block) {
        super(player);
        this.action = action;
        this.item = item;
        this.block = block;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return block;
    }
}
