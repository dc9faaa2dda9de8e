/*
 * Greets joining players and handles one inventory click. A known citizen, found in the plugin's
 * UUID-keyed citizens map, gets its PlayerCitizen relinked to the new Player object, its list name
 * set and a join broadcast. An unknown player gets a name-entry anvil GUI a few ticks later, and a
 * valid "First Last" entry creates, saves and announces a new PlayerCitizen. The click handler
 * opens the citizen menu from a named head in slot 17.
 */
package me.vallero.cs.listeners;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.CitizenMenus;
import me.vallero.cs.game.citizen.PlayerCitizen;
import me.vallero.cs.util.actions.anvil.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerEvents implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player player = e.getPlayer();
        // The default join message is suppressed. Only registered citizens get a replacement
        // broadcast, and new players are announced after naming.
        e.setJoinMessage("");
        // The cast below requires the stored entry for a joining player to be a PlayerCitizen, or
        // it throws ClassCastException.
        if(CitySimulator.getInstance().citizens.containsKey(player.getUniqueId())){
            String name = CitySimulator.getInstance().citizens.get(player.getUniqueId()).getFullName();
            ((PlayerCitizen) CitySimulator.getInstance().citizens.get(player.getUniqueId())).setPlayer(player);
            player.setPlayerListName(name);
            Bukkit.broadcastMessage("§3"+ name +" §7(" + player.getName() + ") has joined the server!");
        }else{
            // The GUI is opened from a scheduled task rather than directly inside the join
            // handler.
            BukkitRunnable runnable = new BukkitRunnable(){
                @Override
                public void run() {
                    new AnvilGUI.Builder()
                            .onClose(inventory -> {})
                            .onComplete((p, text) -> {
                                // This check rejects null, blank, one-character and single-word
                                // input. For example, "Alex" splits into 1 part and is rejected.
                                // Returning a text response resets the field to the placeholder
                                // and keeps the GUI open.
                                if(text == null || text.replace(" ", "").isEmpty() || text.length() == 1 || text.split(" ").length < 2)
                                    return AnvilGUI.Response.text("First Last");

                                p.sendMessage("§7Your name has been saved as §3"+text);

                                // Only the first two words are kept, so "Alex Doe Smith" is saved
                                // as Alex Doe.
                                String[] names = text.split(" ");

                                // The entry is put into the map first because save and
                                // updateInventory both re-fetch it by UUID.
                                CitySimulator.getInstance().citizens.put(player.getUniqueId(), new PlayerCitizen(player.getUniqueId(), names[0], names[1], player));
                                CitySimulator.getInstance().citizens.get(player.getUniqueId()).save();
                                ((PlayerCitizen) CitySimulator.getInstance().citizens.get(player.getUniqueId())).updateInventory();
                                player.setPlayerListName(names[0] + " " + names[1]);
                                Bukkit.broadcastMessage("§7Welcome to our new citizen §3"+names[0] + " " + names[1]+" §7("+player.getName()+") !");
                                // With preventClose set, this close response is the only way the
                                // player leaves the GUI.
                                return AnvilGUI.Response.close();
                            })
                            .text("First Last")
                            .title("Enter your first and last name.")
                            .item(new ItemStack(Material.NAME_TAG))
                            .plugin(CitySimulator.getInstance())
                            .preventClose()
                            .open(player);
                }
            };
            // The delay is 5 server ticks, a quarter second at the normal 20 ticks per second.
            runnable.runTaskLater(CitySimulator.getInstance(), 5);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){
        // Each guard below returns early, so clicks on empty slots, non-head items or unnamed
        // heads do nothing.
        Player player = (Player) event.getWhoClicked();
        ItemStack item = event.getCurrentItem();
        if(item == null) return;
        if(!item.getType().equals(Material.PLAYER_HEAD)) return;
        if(item.getItemMeta() == null) return;
        if(item.getItemMeta().getDisplayName() == null) return;
        // The head must sit in slot 17 and carry the clicker's full name in the §3 colour code,
        // matched ignoring case.
        if(event.getSlot() == 17 && item.getItemMeta().getDisplayName().equalsIgnoreCase("§3"+ CitySimulator.getInstance().citizens.get(player.getUniqueId()).getFullName())){
            // Cancelling the click keeps the head from being picked up before the menu opens.
            event.setCancelled(true);
            CitizenMenus.openMenu(player);
        }
    }
}
