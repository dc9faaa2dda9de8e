/*
 * Handles the housing command. Housings are kept in the shared map keyed by integer id and
 * persisted in the housings configuration, with the id as a string key. Creating a housing is an
 * interactive chain in which each action is opened only inside the previous one's callback. The
 * steps therefore run strictly in order: bed, then sign, then purchase price, then rent price, and
 * nothing is stored until the last input arrives. setowner resolves a UUID to a GoodOwner before
 * assigning it.
 */
package me.vallero.cs.commands;

import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.GoodOwner;
import me.vallero.cs.game.housing.Housing;
import me.vallero.cs.util.NameUtil;
import me.vallero.cs.util.WorldUtil;
import me.vallero.cs.util.actions.BreakBlockAction;
import me.vallero.cs.util.actions.ChatEnterAction;
import me.vallero.cs.util.command.Command;
import me.vallero.cs.util.command.SubCommand;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HousingCommands extends Command {
    public HousingCommands() {
        super("housing", "citysimulator.command.housing");

        addSubCommand(new SubCommand(this, "list", false, HousingCommands::list));
        addSubCommand(new SubCommand(this, "clear", false, HousingCommands::clear));
        addSubCommand(new SubCommand(this, "new", true, HousingCommands::newHousing));

        addSubCommand(new SubCommand(this, "info", false, new ArgumentType[]{
                ArgumentType.HOUSING_ID}, new String[]{"id"}, HousingCommands::info));
        addSubCommand(new SubCommand(this, "remove", false, new ArgumentType[]{
                ArgumentType.HOUSING_ID}, new String[]{"id"}, HousingCommands::remove));

        addSubCommand(new SubCommand(this, "teleport", true, new ArgumentType[]{
                ArgumentType.HOUSING_ID}, new String[]{"id"}, HousingCommands::teleport));

        addSubCommand(new SubCommand(this, "setowner", false, new ArgumentType[]{
                ArgumentType.HOUSING_ID, ArgumentType.CITIZEN_UUID}, new String[]{"id", "uuid"}, HousingCommands::setOwner));
    }

    /**
     * Each block shows the bed and sign locations formatted by WorldUtil, the owner and occupant
     * names, and both prices labelled in diamonds. The total comes after all the blocks.
     */
    public static void list(CommandSender sender, Object[] objects) {
        for (Housing housing : CitySimulator.getInstance().housings.values()) {
            sender.sendMessage("§3{");
            sender.sendMessage("  §7id: §3" + housing.getId());
            sender.sendMessage("  §7bed: §3" + WorldUtil.locationToString(housing.getBedLocation()));
            sender.sendMessage("  §7sign: §3" + WorldUtil.locationToString(housing.getSign().getLocation()));

            sender.sendMessage("  §7owner: §3" + housing.getOwnerName());
            sender.sendMessage("  §7occupant: §3" + housing.getOccupantName());

            sender.sendMessage("  §7rent_price: §3" + housing.getRentPrice() + " diamonds");
            sender.sendMessage("  §7purchase_price: §3" + housing.getPurchasePrice() + " diamonds");
            sender.sendMessage("  §7purchasable: §3" + housing.isPurchasable());
            sender.sendMessage("§3}");
        }

        sender.sendMessage("§7There are currently §3" + CitySimulator.getInstance().housings.size() + " §7housings:");
    }
    /**
     * Clears the map, nulls every top-level key in the housings configuration and saves it. Only
     * the map and the configuration keys are touched here.
     */
    public static void clear(CommandSender sender, Object[] objects) {
        CitySimulator.getInstance().housings.clear();

        for (String key : CitySimulator.getInstance().getHousingsConfig().config.getKeys(false)) {
            CitySimulator.getInstance().getHousingsConfig().set(key, null);
        }
        CitySimulator.getInstance().getHousingsConfig().save();

        sender.sendMessage("§7Every housings have been deleted.");
    }
    /**
     * Returns right away; the housing is built later, from the callbacks, as the player breaks
     * blocks and types in chat.
     */
    public static void newHousing(CommandSender sender, Object[] objects) {
        Player player = (Player)sender;

        player.sendMessage("§7Break a bed to set the housing bed location.");
        // The bed step passes no material filter, unlike the sign step, which is limited to
        // WorldUtil.Materials.SIGNS.
        new BreakBlockAction(player, (bedAction) -> {
            player.sendMessage("§7Then Break the sign on which the housing's information will be displayed.");

            new BreakBlockAction(player, WorldUtil.Materials.SIGNS, (signAction) -> {
                player.sendMessage("§7Enter the default housing price:");

                // Both price prompts use DataType.INT, and the last step depends on this when it
                // calls Integer.parseInt on the raw input.
                new ChatEnterAction(player, ChatEnterAction.DataType.INT, (purchaseAction) -> {
                    player.sendMessage("§7Enter the default housing's rent price:");

                    new ChatEnterAction(player, ChatEnterAction.DataType.INT, (rentAction) -> {
                        player.sendMessage("§7Enter the default housing's rent price:");

                        // Pre-increments the configuration's currentId, so a counter at 0 yields
                        // id 1. remove does not lower the counter, so later housings take fresh
                        // ids.
                        int id = ++CitySimulator.getInstance().getHousingsConfig().currentId;
                        Block signBlock = signAction.getBlock();
                        Block bedBlock = bedAction.getBlock();
                        Location bedLocation = bedBlock.getLocation();
                        int purchasePrice = Integer.parseInt(purchaseAction.getInput());
                        int rentPrice = Integer.parseInt(rentAction.getInput());
                        // Created with no owner or occupant and purchasable set to true. The
                        // constructor takes the rent price before the purchase price, the reverse
                        // of the prompt order.
                        CitySimulator.getInstance().housings.put(id, new Housing(id, bedLocation, signBlock, null, null, rentPrice, purchasePrice, true));
                        CitySimulator.getInstance().housings.get(id).save();

                        player.sendMessage("§7The housing has successfully been created!");
                    });
                });
            });
        });
    }

    /**
     * objects[0] is unboxed with an int cast, so the parsed HOUSING_ID must be an Integer.
     */
    public static void info(CommandSender sender, Object[] objects) {
        int housingId = (int)objects[0];
        Housing housing = CitySimulator.getInstance().housings.get(housingId);

        sender.sendMessage("§3{");
        sender.sendMessage("  §7id: §3" + housing.getId());
        sender.sendMessage("  §7bed: §3" + WorldUtil.locationToString(housing.getBedLocation()));
        sender.sendMessage("  §7sign: §3" + WorldUtil.locationToString(housing.getSign().getLocation()));

        sender.sendMessage("  §7owner: §3" + housing.getOwnerName());
        sender.sendMessage("  §7occupant: §3" + housing.getOccupantName());

        sender.sendMessage("  §7rent_price: §3" + housing.getRentPrice() + " diamonds");
        sender.sendMessage("  §7purchase_price: §3" + housing.getPurchasePrice() + " diamonds");
        sender.sendMessage("  §7purchasable: §3" + housing.isPurchasable());
        sender.sendMessage("§3}");
    }
    public static void teleport(CommandSender sender, Object[] objects) {
        Player player = (Player)sender;
        int housingId = (int)objects[0];

        Housing housing = CitySimulator.getInstance().housings.get(housingId);
        // The confirmation is sent before the player is moved to the housing's bed location.
        player.sendMessage("§7You have been teleported to the housing §3#" + housingId + " §7!");
        player.teleport(housing.getBedLocation());
    }

    public static void remove(CommandSender sender, Object[] objects) {
        int housingId = (int)objects[0];

        // Removes the entry from the map and from the configuration, where the key is the id as
        // text, then saves.
        CitySimulator.getInstance().housings.remove(housingId);
        CitySimulator.getInstance().getHousingsConfig().set(String.valueOf(housingId), null);
        CitySimulator.getInstance().getHousingsConfig().save();

        sender.sendMessage("§7The housing has been successfully removed.");
    }
    public static void setOwner(CommandSender sender, Object[] objects) {
        int housingId = (int)objects[0];
        UUID uuid = (UUID)objects[1];
        // GoodOwner.fromUUID turns the argument into an owner, whose full-name label is used in
        // the confirmation. The housing is saved straight after the change.
        GoodOwner owner = GoodOwner.fromUUID(uuid);

        Housing housing = CitySimulator.getInstance().housings.get(housingId);
        housing.setOwner(owner);
        housing.save();

        sender.sendMessage("§7The ownership of the housing §3#" + housingId + " §7has successfully been moved to §3" + owner.getLabel(NameUtil.NameType.FULL_NAME) + " §7!");
    }
}
