// Stand-in for the Citizens API: the NPCs, kept across restarts in plugins/Citizens/saves.yml.
package net.citizensnpcs.api.npc;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

import net.citizensnpcs.api.trait.Trait;
import net.citizensnpcs.api.trait.trait.Equipment;
import net.citizensnpcs.trait.Controllable;
import net.citizensnpcs.trait.SkinTrait;

public class NPCRegistry {
    private final List<NPC> npcs = new ArrayList<>();
    private int nextId;

    public NPC createNPC(EntityType type, String name) {
        // The entity type is ignored here. Unlike Citizens, which creates an NPC of that type,
        // this stub always spawns a Player body.
        return add(new NPC(nextId++, UUID.randomUUID(), name));
    }

    private NPC add(NPC npc) {
        npcs.add(npc);
        return npc;
    }

    public NPC getByUniqueId(UUID uuid) {
        for (NPC npc : npcs)
            if (npc.getUniqueId().equals(uuid)) return npc;
        return null;
    }

    public NPC getNPC(Entity entity) {
        for (NPC npc : npcs)
            if (npc.getEntity() != null && npc.getEntity() == entity) return npc;
        return null;
    }

    public void deregister(NPC npc) {
        npc.despawn();
        npcs.remove(npc);
    }

    public List<NPC> all() {
        return new ArrayList<>(npcs);
    }

    public void save(File file) throws IOException {
        YamlConfiguration config = new YamlConfiguration();
        for (NPC npc : npcs) {
            String path = String.valueOf(npc.getId());
            config.set(path + ".uuid", npc.getUniqueId().toString());
            config.set(path + ".name", npc.getName());
            config.set(path + ".protected", npc.isProtected());
            if (npc.isSpawned()) {
                Location at = npc.getEntity().getLocation();
                // Only x, y and z are kept. Yaw and pitch are lost, and on load the NPC is placed
                // in whatever world is passed in, unlike Citizens, which keeps the full location.
                config.set(path + ".location", at.getX() + " " + at.getY() + " " + at.getZ());
            }
            for (Trait trait : npc.traits.values())
                config.set(path + ".traits." + trait.getName(), trait instanceof SkinTrait skin ? skin.getSkinName() : "");
            Equipment equipment = npc.traits.get(Equipment.class) instanceof Equipment e ? e : null;
            for (Equipment.EquipmentSlot slot : Equipment.EquipmentSlot.values())
                if (equipment != null && equipment.get(slot) != null)
                    config.set(path + ".equipment." + slot, equipment.get(slot).getType().name());
        }
        config.save(file);
    }

    /** Loads the saved NPCs, spawning those that were spawned. */
    public void load(File file, World world) {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            NPC npc = add(new NPC(Integer.parseInt(key), UUID.fromString(section.getString("uuid")), section.getString("name")));
            nextId = Math.max(nextId, npc.getId() + 1);
            npc.setProtected(section.getBoolean("protected"));
            // Only these three traits are restored. Any other trait saved by name is dropped on
            // load, whereas Citizens restores every saved trait.
            ConfigurationSection traits = section.getConfigurationSection("traits");
            if (traits != null) {
                if (traits.contains("Controllable")) npc.getOrAddTrait(Controllable.class);
                if (traits.contains("SkinTrait")) npc.getOrAddTrait(SkinTrait.class).setSkinName(traits.getString("SkinTrait"));
                if (traits.contains("Equipment")) npc.getOrAddTrait(Equipment.class);
            }
            ConfigurationSection equipment = section.getConfigurationSection("equipment");
            if (equipment != null)
                for (String slot : equipment.getKeys(false))
                    npc.getOrAddTrait(Equipment.class).set(Equipment.EquipmentSlot.valueOf(slot),
                            new ItemStack(Material.valueOf(equipment.getString(slot))));
            if (section.contains("location")) {
                String[] at = section.getString("location").split(" ");
                npc.spawn(new Location(world, Double.parseDouble(at[0]), Double.parseDouble(at[1]), Double.parseDouble(at[2])));
            }
        }
    }
}
