/*
 * Holds one subcommand: its name, whether only players may run it, the expected argument types
 * with their display names, and the action to run. execute first checks the sender, then the
 * argument count, then validates and converts each expected argument with its ArgumentType before
 * handing the converted values to the action. getSyntax rebuilds the usage line from the parent
 * command and the argument names.
 */
package me.vallero.cs.util.command;

import java.util.function.BiConsumer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SubCommand {

	private Command command;
	private String name;
	private boolean onlyPlayer;
    private Command.ArgumentType[] args;
    /**
     * Read in step with args, so it must have at least as many entries.
     */
    private String[] argsName;
	private BiConsumer<CommandSender, Object[]> execute;
	
	public SubCommand(Command command, String name, BiConsumer<CommandSender, Object[]> execute) {
		// Defaults to a players-only subcommand with no arguments.
		this(command, name, true, new Command.ArgumentType[]{}, new String[]{}, execute);
	}
	
	public SubCommand(Command command, String name, boolean onlyPlayer, BiConsumer<CommandSender, Object[]> execute) {
		this(command, name, onlyPlayer, new Command.ArgumentType[]{}, new String[]{}, execute);
	}
	
	public SubCommand(Command command, String name, Command.ArgumentType[] args, String[] argsName, BiConsumer<CommandSender, Object[]> execute) {
		this(command, name, true, args, argsName, execute);
	}
	
	public SubCommand(Command command, String name, boolean onlyPlayer, Command.ArgumentType[] args, String[] argsName, BiConsumer<CommandSender, Object[]> execute) {
		this.command = command;
		this.name = name;
		this.onlyPlayer = onlyPlayer;
        this.args = args;
        this.argsName = argsName;
		this.execute = execute;
	}
	
	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player) && onlyPlayer) {
			sender.sendMessage("§cOnly a player can perform this command!");
		} else {
			// Too few arguments are rejected, but extra ones are allowed.
			if (args.length < this.args.length) {
				sender.sendMessage("§cInvalid syntax! " + getSyntax());
				return;
			}
			// Sized to the arguments given, so any extra trailing inputs are never parsed and
			// their positions stay null.
			Object[] objects = new Object[args.length];
			for (int i = 0; i < this.args.length; i++) {
				if (!this.args[i].isValid(args[i])) {
					// The reported index counts from 0, so the first argument is "argument 0".
					sender.sendMessage("§cError at argument " + i + " : " + this.args[i].getErrorMessage());
					return;
				}
				objects[i] = this.args[i].parse(args[i]);
			}
			// Runs only once every expected argument has passed validation.
			execute.accept(sender, objects);
		}
	}
	
	public Command getCommand() {
		return command;
	}
	
	public String getName() {
		return name;
	}

	public boolean isOnlyPlayer() {
		return onlyPlayer;
	}
	
	/**
	 * Example: command "city", name "Create", argument names {"id", "name"} gives "/city create
	 * <id> <name>"; with no arguments the line ends in a space.
	 */
	public String getSyntax() {
		String args = "";
		for (int i = 0; i < this.args.length; i++) {
			args += "<" + argsName[i] + ">";
			if (!(i == this.args.length-1)) args += " ";
		}
		return "/" + command.getName() + " " + name.toLowerCase() + " " + args;
	}
	
	public Command.ArgumentType[] getArgs() {
		return args;
	}
}
