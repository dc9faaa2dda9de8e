/*
 * Listens for right-clicks on blocks. When Housing.fromSign resolves the clicked block to a
 * housing, it opens that housing's menu for the clicking player.
 */
package me.vallero.cs.listeners;

import me.vallero.cs.game.housing.Housing;
import me.vallero.cs.game.housing.HousingMenus;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class HousingEvents implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        // Right-clicking a housing's sign opens that housing's menu.
        if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Housing housing = Housing.fromSign(e.getClickedBlock());
        // Null means the block is no housing sign, and the click is left alone.
        if(housing != null){
            HousingMenus.openMenu(housing, e.getPlayer());
        }
    }
}
