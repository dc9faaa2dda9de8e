// Stand-in for the Bukkit API: the server console, which has every permission and prints what it is sent.
package org.bukkit.command;

import standin.ConsoleServer;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        ConsoleServer.print(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
