/*
 * Handles one registered command by permission check and dispatch to named subcommands. onCommand
 * rejects senders without the permission, then looks up the first argument in the subcommand map
 * and passes the remaining arguments on, or replies with the list of valid names. ArgumentType
 * supplies the parsers and error messages that SubCommand uses to check and convert each argument.
 */
package me.vallero.cs.util.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.Function;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.company.Company;
import me.vallero.cs.util.MathUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command implements CommandExecutor {

	private String name;
	private String permission;
	/**
	 * Keyed by each subcommand's own name; lookup is an exact, case-sensitive match on the first
	 * argument.
	 */
	private HashMap<String, SubCommand> subCommands;

	public Command(String name, String permission) {
		this.name = name;
		this.permission = permission;
		subCommands = new HashMap<>();
	}
	
	public Command(String name, String permission, SubCommand... subcommands) {
		this.name = name;
		this.permission = permission;
		subCommands = new HashMap<>();
		for (SubCommand sc : subcommands) {
			// A later subcommand with the same name replaces the earlier one.
			subCommands.put(sc.getName(), sc);
		}
	}

	public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
		if (sender.hasPermission(permission)) {
			if (args.length > 0 && subCommands.containsKey(args[0])) {
				// Drops the subcommand name, e.g. args {"add", "5"} becomes {"5"}.
				String[] inputs = Arrays.copyOfRange(args, 1, args.length);
				subCommands.get(args[0]).execute(sender, inputs);
			} else {
				// Names appear in HashMap order, which need not match the order they were added.
				sender.sendMessage("§cInvalid command! /"+name+" <" + String.join(", ", subCommands.keySet()) + ">");
			}
		} else {
			sender.sendMessage("§cYou don't have the permission to perform this command!");
		}
		// Returning true keeps Bukkit from also sending the command's registered usage text; the
		// messages above already answer.
		return true;
	}
	
	public String getName() {
		return name;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	public void addSubCommand(SubCommand sc) {
		subCommands.put(sc.getName(), sc);
	}

	/**
	 * Each constant pairs the message shown for bad input with a parser that returns the converted
	 * value, or throws or returns null when the input is unacceptable.
	 */
	public enum ArgumentType {
		INT("§cInvalid argument, you must enter an integer!", input -> Integer.parseInt(input)),
		STRING("§cInvalid argument, you must enter a string!", input -> input),
		/**
		 * Returns null when no online player has that name, which isValid treats as invalid.
		 */
		PLAYER("§cInvalid player's username!", input -> Bukkit.getPlayer(input)),
		HOUSING_ID("§cInvalid housing id!", input -> {
			// Checked before parsing so that only integers reach the housing lookup.
			if (!MathUtil.isInteger(input)) throw new NumberFormatException();
			int id = Integer.parseInt(input);
			if (!CitySimulator.getInstance().housings.containsKey(id)) {
				throw new IllegalArgumentException();
			}
			return id;
		}),
		PLAYER_UUID("§cInvalid player uuid!", input -> {
			if (!MathUtil.isUUID(input)) throw new IllegalArgumentException();
			UUID uuid = UUID.fromString(input);
			// Null for an offline player, so only online players pass.
			return Bukkit.getPlayer(uuid);
		}),
		CITIZEN_UUID("§cInvalid citizen uuid!", input -> {
			if (!MathUtil.isUUID(input)) throw new IllegalArgumentException();
			UUID uuid = UUID.fromString(input);
			if (!CitySimulator.getInstance().citizens.containsKey(uuid)) {
				throw new IllegalArgumentException();
			}
			return uuid;
		}),
		COMPANY_UUID("§cInvalid company uuid!", input -> {
			if (!MathUtil.isUUID(input)) throw new IllegalArgumentException();
			UUID uuid = UUID.fromString(input);
			if (!CitySimulator.getInstance().companies.containsKey(uuid)) {
				throw new IllegalArgumentException();
			}
			return uuid;
		}),
		/**
		 * The list of valid types in the message is built once, when the enum is initialised.
		 */
		COMPANY_TYPE("§cInvalid company type! (" + String.join(", ", Company.Type.valuesToString()) + ")", input ->  {
			try {
				// Uppercasing makes the type name case-insensitive, e.g. "foo" matches FOO.
				return Company.Type.valueOf(input.toUpperCase());
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException();
			}
		}),
		COMPANY_RANK("§cInvalid company rank! (" + String.join(", ", Company.Rank.valuesToString()) + ")", input ->  {
			try {
				return Company.Rank.valueOf(input.toUpperCase());
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException();
			}
		});

		private final String errorMessage;
		private final Function<String, Object> parser;

		ArgumentType(String errorMessage, Function<String, Object> parser) {
			this.errorMessage = errorMessage;
			this.parser = parser;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		/**
		 * Runs the parser and reports false on any exception or a null result, so both ways of
		 * rejecting input count.
		 */
		public boolean isValid(String input) {
			try {
				return parser.apply(input) != null;
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Runs the parser a second time; on failure it prints the stack trace and returns null.
		 */
		public Object parse(String input) {
			try {
				return parser.apply(input);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
