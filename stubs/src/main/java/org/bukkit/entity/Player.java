// Stand-in for the Bukkit API: a player of the console server (or the body of a Citizens NPC).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

import standin.ConsoleServer;

public class Player extends HumanEntity implements CommandSender {
    private boolean op;

    public Player(UUID uuid, String name, Location location) {
        super(uuid, name, location);
    }

    @Override
    public void sendMessage(String message) {
        ConsoleServer.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void setPlayerListName(String name) {
        ConsoleServer.print("[" + this.name + "] tab-list name: " + name);
    }

    public void kickPlayer(String message) {
        ConsoleServer.get().kick(this, message);
    }
}
