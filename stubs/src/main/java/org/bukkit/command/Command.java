// Stand-in for the Bukkit API: a command by name, with the usage text sent when its executor returns false.
package org.bukkit.command;

public class Command {
    private final String name;
    private final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }
}
