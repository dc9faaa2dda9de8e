// Stand-in for the Bukkit API: what a plug-in gives a command to run it.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
