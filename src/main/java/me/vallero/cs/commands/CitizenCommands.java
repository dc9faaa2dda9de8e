/*
 * Handles the citizen command and its subcommands, each bound to a static handler that receives
 * the sender and an array of already parsed arguments. The boolean passed to SubCommand is true
 * exactly for move, teleport and new, the handlers that cast the sender to Player. Handlers read
 * and change the plugin's shared citizens map, and most act only on BotCitizen entries, leaving
 * player citizens alone. info and remove take a single CITIZEN_UUID argument, which arrives in
 * objects[0] as a UUID.
 */
package me.vallero.cs.commands;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.BotCitizen;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.util.command.Command;
import me.vallero.cs.util.command.SubCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class CitizenCommands extends Command {
    public CitizenCommands() {
        super("citizen", "citysimulator.command.citizen");

        addSubCommand(new SubCommand(this, "list", false, CitizenCommands::list));
        addSubCommand(new SubCommand(this, "summon", false, CitizenCommands::summon));

        addSubCommand(new SubCommand(this, "move", true, CitizenCommands::move));
        addSubCommand(new SubCommand(this, "teleport", true, CitizenCommands::teleport));

        addSubCommand(new SubCommand(this, "new", true, CitizenCommands::newCitizen));
        addSubCommand(new SubCommand(this, "clear", false, CitizenCommands::clear));

        // The ArgumentType array and the label array line up by index, so the parsed UUID lands in
        // objects[0].
        addSubCommand(new SubCommand(this, "info", false, new ArgumentType[]{
                ArgumentType.CITIZEN_UUID}, new String[]{"uuid"}, CitizenCommands::info));

        addSubCommand(new SubCommand(this, "remove", false, new ArgumentType[]{
                ArgumentType.CITIZEN_UUID}, new String[]{"uuid"}, CitizenCommands::removeCitizen));
    }

    /**
     * Prints one block for each BotCitizen, showing its bed location as its location. The closing
     * total counts every citizen, player citizens included, so with 3 bots and 2 players it prints
     * 3 blocks and then 5.
     */
    public static void list(CommandSender sender, Object[] objects) {
        for (Citizen citizen : CitySimulator.getInstance().citizens.values()) {
            if (citizen instanceof BotCitizen) {
                BotCitizen botCitizen = (BotCitizen) citizen;

                sender.sendMessage("§3{");
                sender.sendMessage("  §7uuid: §3" + botCitizen.getUniqueId().toString());
                sender.sendMessage("  §7name: §3" + botCitizen.getFirstName() + " " + botCitizen.getLastName());
                sender.sendMessage("  §7is_summoned: §3" + botCitizen.isSummoned());
                sender.sendMessage("  §7location: §3" + botCitizen.getBedLocation().getX() + ", " +
                        botCitizen.getBedLocation().getY() + ", " + botCitizen.getBedLocation().getZ());
                sender.sendMessage("§3}");
            }
        }

        sender.sendMessage("§7There are currently §3" + CitySimulator.getInstance().citizens.size() + " §7citizens:");
    }
    /**
     * Calls summon() on every BotCitizen, whether or not it is already summoned.
     */
    public static void summon(CommandSender sender, Object[] objects) {
        for (Citizen citizen : CitySimulator.getInstance().citizens.values()) {
            if (citizen instanceof BotCitizen) {
                BotCitizen botCitizen = (BotCitizen) citizen;

                botCitizen.summon();
            }
        }

        sender.sendMessage("§7Every NPCs have been summoned.");
    }

    /**
     * Bots that are not summoned are skipped. Each summoned bot is sent to the sender's location
     * as it stands at the moment the command runs.
     */
    public static void move(CommandSender sender, Object[] objects) {
        Player player = (Player)sender;

        for (Citizen citizen : CitySimulator.getInstance().citizens.values()) {
            if (citizen instanceof BotCitizen) {
                BotCitizen botCitizen = (BotCitizen) citizen;

                if (botCitizen.isSummoned())
                    botCitizen.moveTo(player.getLocation());
            }
        }

        sender.sendMessage("§7Every NPCs are heading towards your location.");
    }
    public static void teleport(CommandSender sender, Object[] objects) {
        Player player = (Player)sender;

        for (Citizen citizen : CitySimulator.getInstance().citizens.values()) {
            if (citizen instanceof BotCitizen) {
                BotCitizen botCitizen = (BotCitizen) citizen;

                // Moves the entity instantly, with PLUGIN as the teleport cause, instead of
                // walking it there as move() does.
                if (botCitizen.isSummoned())
                    botCitizen.getEntity().teleport(player.getLocation(), PlayerTeleportEvent.TeleportCause.PLUGIN);
            }
        }

        sender.sendMessage("§7Every NPCs have been teleported to your location.");
    }

    /**
     * Casts the looked-up entry to BotCitizen, so the UUID must belong to a bot. The block uses
     * the same layout as list().
     */
    public static void info(CommandSender sender, Object[] objects) {
        UUID uuid = (UUID)objects[0];
        BotCitizen botCitizen = (BotCitizen)CitySimulator.getInstance().citizens.get(uuid);

        sender.sendMessage("§3{");
        sender.sendMessage("  §7uuid: §3" + botCitizen.getUniqueId().toString());
        sender.sendMessage("  §7name: §3" + botCitizen.getFirstName() + " " + botCitizen.getLastName());
        sender.sendMessage("  §7is_summoned: §3" + botCitizen.isSummoned());
        sender.sendMessage("  §7location: §3" + botCitizen.getBedLocation().getX() + ", " +
                botCitizen.getBedLocation().getY() + ", " + botCitizen.getBedLocation().getZ());
        sender.sendMessage("§3}");
    }

    /**
     * Iterates over a copy of the map, since delete() removes the citizen from it. Only BotCitizen
     * entries are deleted; player citizens stay.
     */
    public static void clear(CommandSender sender, Object[] objects) {
        Iterator<Map.Entry<UUID, Citizen>> it = new HashMap<>(CitySimulator.getInstance().citizens).entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<UUID, Citizen> entry = it.next();

            if (entry.getValue() instanceof BotCitizen) {
                entry.getValue().delete();
            }
        }

        sender.sendMessage("§7Every non player citizens have been deleted.");
    }

    /**
     * The work is deferred through runTask, so it runs on the main server thread on a later tick.
     * The player's location is read when the task runs, not when the command was typed.
     */
    public static void newCitizen(CommandSender sender, Object[] objects) {
        Player player = (Player)sender;

        new BukkitRunnable() {
            @Override
            public void run() {
                // Order inside the task: the bot is put into the map first, then given the
                // player's location as its bed, then summoned there, then saved.
                BotCitizen randomBotCitizen = BotCitizen.createRandom();

                CitySimulator.getInstance().citizens.put(randomBotCitizen.getUniqueId(), randomBotCitizen);
                randomBotCitizen.setBedLocation(player.getLocation());
                randomBotCitizen.summon();
                randomBotCitizen.save();

                player.sendMessage("§7A NPC has successfully been generated! (" +
                        randomBotCitizen.getFirstName() + " " + randomBotCitizen.getLastName() + ")");

                cancel();
            }
        }.runTask(CitySimulator.getInstance());
    }

    /**
     * Unlike clear, this calls delete() on any citizen type, player citizens included.
     */
    public static void removeCitizen(CommandSender sender, Object[] objects) {
        UUID uuid = (UUID)objects[0];

        CitySimulator.getInstance().citizens.get(uuid).delete();

        sender.sendMessage("§7The citizen has been successfully removed.");
    }
}
