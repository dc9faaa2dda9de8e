/*
 * Waits for a specific player to break a block, optionally of certain materials. It records that
 * block and passes the action to the callback, which ends or keeps the action as AsyncAction
 * arranges. The break itself is always prevented.
 */
package me.vallero.cs.util.actions;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;

public class BreakBlockAction extends AsyncAction {

    /**
     * An empty list means no material filter, and the single-argument-list constructor uses this.
     */
    public ArrayList<Material> materials;

    public Block block;

    public BreakBlockAction(Player player, Consumer<BreakBlockAction> callback) {
        this(player, new ArrayList<>(), callback);
    }

    public BreakBlockAction(Player player, ArrayList<Material> materials, Consumer<BreakBlockAction> callback) {
        super(player, callback);
        this.materials = materials;
    }

    public ArrayList<Material> getMaterials() {
        return materials;
    }

    public boolean isValidMaterial(Material material){
        // With an empty list any material passes. Otherwise only listed ones pass, e.g. a list of
        // SIGNS rejects STONE.
        return materials.isEmpty() || this.materials.contains(material);
    }

    public Block getBlock(){
        return block;
    }

    @Override
    public BreakBlockAction getInstance() {
        return this;
    }

    @Override
    public Consumer<BreakBlockAction> getCallback() {
        // Both constructors take only a Consumer<BreakBlockAction>, which is the type this cast
        // restores.
        return (Consumer<BreakBlockAction>) callback;
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event){
        if(event.getPlayer().equals(player)){
            // Breaks already cancelled by another listener are ignored and do not count as input.
            if(!event.isCancelled() && isValidMaterial(event.getBlock().getType())){
                // The block is stored before the callback runs, so getBlock is already valid
                // inside it.
                this.block = event.getBlock();
                getCallback().accept(getInstance());
                // The event is cancelled after the callback, so the block stays in the world
                // whatever the callback decided.
                event.setCancelled(true);
            }
        }
    }
}
