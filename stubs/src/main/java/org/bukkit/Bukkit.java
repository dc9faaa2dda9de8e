// Stand-in for the Bukkit API: the static entry point, answered by the stand-in console server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.ConsoleServer;

public final class Bukkit {
    private Bukkit() {
    }

    private static ConsoleServer server() {
        return ConsoleServer.get();
    }

    public static PluginManager getPluginManager() {
        return server().pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server().scheduler;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server().console;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(server().online.values());
    }

    public static int broadcastMessage(String message) {
        ConsoleServer.print("[broadcast] " + message);
        return server().online.size();
    }

    public static List<World> getWorlds() {
        return List.of(server().world);
    }

    public static World getWorld(String name) {
        return server().world.getName().equals(name) ? server().world : null;
    }

    /**
     * Only an exact, case-insensitive name matches here. Bukkit also falls back to a player whose
     * name starts with the given text.
     */
    public static Player getPlayer(String name) {
        for (Player player : server().online.values())
            if (player.getName().equalsIgnoreCase(name))
                return player;
        return null;
    }

    public static Player getPlayer(UUID uuid) {
        return server().online.get(uuid);
    }

    /**
     * The holder argument is ignored, whereas Bukkit records it as the inventory's holder.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public static Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return new Inventory(type, type.getDefaultSize(), title);
    }
}
