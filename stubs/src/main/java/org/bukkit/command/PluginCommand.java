// Stand-in for the Bukkit API: a command declared in plugin.yml.
package org.bukkit.command;

import java.util.Arrays;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; a false answer sends the usage text, as Bukkit does. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (executor == null) return;
        if (!executor.onCommand(sender, this, label, Arrays.copyOf(args, args.length)) && !getUsage().isEmpty())
            for (String line : getUsage().replace("<command>", label).split("\n"))
                sender.sendMessage(line);
    }
}
