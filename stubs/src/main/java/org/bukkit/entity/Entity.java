// Stand-in for the Bukkit API: an entity of the stand-in world, with a place and metadata keys.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent;

import standin.ConsoleServer;

public class Entity {
    protected final UUID uuid;
    protected final String name;
    protected Location location;
    protected final Set<String> metadata = new HashSet<>();

    public Entity(UUID uuid, String name, Location location) {
        this.uuid = uuid;
        this.name = name;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }

    public void addMetadata(String key) {
        metadata.add(key);
    }

    public boolean teleport(Location location) {
        return teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    /**
     * Moves at once and always returns true without firing any event, unlike Bukkit, where a
     * player's teleport fires a cancellable PlayerTeleportEvent.
     */
    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        this.location = location.clone();
        ConsoleServer.print("[" + name + "] teleported to " + location);
        return true;
    }
}
