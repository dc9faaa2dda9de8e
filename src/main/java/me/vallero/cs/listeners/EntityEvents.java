/*
 * Handles two entity events. It cancels suffocation damage to player entities. It also lets a
 * player dress a Citizens NPC by right-clicking it with an item in hand, and the NPC gets some
 * default traits on the way. A helper packs an int array into bytes.
 */
package me.vallero.cs.listeners;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.trait.Equipment;
import net.citizensnpcs.trait.Controllable;
import net.citizensnpcs.trait.SkinTrait;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class EntityEvents implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent e){
        // Citizens NPCs backed by player entities are also Player instances, so this cancel covers
        // NPCs as well as real players.
        if(e.getCause().equals(EntityDamageEvent.DamageCause.SUFFOCATION)){
            if(e.getEntity() instanceof Player){
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onClick(PlayerInteractEntityEvent e){
        Player player = e.getPlayer();
        Entity entity = e.getRightClicked();
        // Citizens tags its NPC entities with "NPC" metadata, which is how real players are told
        // apart here.
        if(entity instanceof Player && entity.hasMetadata("NPC")){
            NPC npc = CitizensAPI.getNPCRegistry().getNPC(entity);
            // getOrAddTrait leaves an existing trait in place, so repeated clicks add Controllable
            // only once.
            npc.getOrAddTrait(Controllable.class);
            // The skin is set only when the NPC has no SkinTrait yet, so a skin set later is never
            // overwritten by a click.
            if(!npc.hasTrait(SkinTrait.class)){
                SkinTrait skinTrait = npc.getOrAddTrait(SkinTrait.class);
                skinTrait.setSkinName("ExampleSkin");
            }
            Equipment equipment = npc.getOrAddTrait(Equipment.class);
            // An empty hand is treated as AIR, which falls into the ignored branch below.
            Material mat = (player.getItemInHand() == null) ? Material.AIR : player.getItemInHand().getType();
            // Slots are matched by substring of the material name, e.g. DIAMOND_HELMET goes to
            // HELMET and IRON_BOOTS to BOOTS.
            if(mat.name().contains("HELMET")){
                equipment.set(Equipment.EquipmentSlot.HELMET, player.getItemInHand());
            }else if(mat.name().contains("CHESTPLATE")){
                equipment.set(Equipment.EquipmentSlot.CHESTPLATE, player.getItemInHand());
            }else if(mat.name().contains("LEGGINGS")) {
                equipment.set(Equipment.EquipmentSlot.LEGGINGS, player.getItemInHand());
            }else if(mat.name().contains("BOOTS")){
                equipment.set(Equipment.EquipmentSlot.BOOTS, player.getItemInHand());
            }else if(mat.equals(Material.SHIELD)){
                equipment.set(Equipment.EquipmentSlot.OFF_HAND, player.getItemInHand());
            }else if(mat.equals(Material.AIR) || mat.equals(Material.STICK) || mat.equals(Material.SPLASH_POTION)){
                // ignore
            }
            else{
                // Any other item, such as a sword or a block, replaces whatever the NPC holds in
                // its main hand.
                equipment.set(Equipment.EquipmentSlot.HAND, player.getItemInHand());
            }
        }
    }

    /**
     * Writes each int as four big-endian bytes, so {1, 256} becomes 00 00 00 01 00 00 01 00, and
     * an array of n ints yields 4n bytes.
     */
    byte[] toBytes(int[] buffer)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        for(int i = 0; i < buffer.length; i++) {
            try {
                dos.writeInt(buffer[i]);
            } catch (IOException e) {
                // ByteArrayOutputStream does not throw on write, so this catch exists only because
                // DataOutputStream declares IOException.
                e.printStackTrace();
            }
        }
        return baos.toByteArray();
    }
}
