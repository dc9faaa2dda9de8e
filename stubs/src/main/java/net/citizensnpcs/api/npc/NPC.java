// Stand-in for the Citizens API: a non-player character whose body, when spawned, is a Player entity
// with "NPC" metadata.
package net.citizensnpcs.api.npc;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

import net.citizensnpcs.api.ai.Navigator;
import net.citizensnpcs.api.trait.Trait;

import standin.ConsoleServer;

public class NPC {
    private final int id;
    private final UUID uuid;
    private final String name;
    private final Navigator navigator = new Navigator(this);
    final Map<Class<? extends Trait>, Trait> traits = new LinkedHashMap<>();
    private Player entity;
    private boolean protectedFlag = true;

    public NPC(int id, UUID uuid, String name) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public Player getEntity() {
        return entity;
    }

    public boolean isSpawned() {
        return entity != null;
    }

    /**
     * Spawning fires no event here, unlike Citizens, whose spawn fires a cancellable NPCSpawnEvent
     * and returns false if it is cancelled.
     */
    public boolean spawn(Location location) {
        if (isSpawned()) return false;
        entity = new Player(UUID.randomUUID(), name, location.clone());
        entity.addMetadata("NPC");
        ConsoleServer.print("NPC " + name + " spawned at " + location);
        return true;
    }

    /**
     * Despawning only drops the body here and fires no event, unlike Citizens, which fires an
     * NPCDespawnEvent first.
     */
    public boolean despawn() {
        if (!isSpawned()) return false;
        entity = null;
        return true;
    }

    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        return isSpawned() && entity.teleport(location, cause);
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setProtected(boolean isProtected) {
        protectedFlag = isProtected;
    }

    public boolean isProtected() {
        return protectedFlag;
    }

    /** The stand-in shows no name holograms. */
    public void setAlwaysUseNameHologram(boolean use) {
    }

    public <T extends Trait> T getOrAddTrait(Class<T> type) {
        return type.cast(traits.computeIfAbsent(type, key -> {
            try {
                Trait trait = key.getDeclaredConstructor().newInstance();
                trait.linkToNPC(this);
                return trait;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }));
    }

    public boolean hasTrait(Class<? extends Trait> type) {
        return traits.containsKey(type);
    }

    @Override
    public String toString() {
        return "NPC #" + id + " " + name + " uuid " + uuid + " spawned " + isSpawned()
                + (isSpawned() ? " at " + entity.getLocation() : "") + " traits " + traits.values();
    }
}
