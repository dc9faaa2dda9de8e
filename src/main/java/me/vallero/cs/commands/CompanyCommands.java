/*
 * Handles the company command: listing, bulk test generation, clearing, creating and removing
 * companies, and adding or removing employees. Companies live in the shared companies map keyed by
 * UUID and are persisted in the companies configuration. A separate employment-contracts
 * configuration is also keyed by the company UUID, so remove and clear null keys in both
 * configurations and save each one. Arguments arrive pre-parsed in objects, in the order of the
 * ArgumentType array given at registration.
 */
package me.vallero.cs.commands;

import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.game.company.Company;
import me.vallero.cs.game.company.EmploymentContract;
import me.vallero.cs.util.command.Command;
import me.vallero.cs.util.command.SubCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CompanyCommands extends Command {
    public CompanyCommands() {
        super("company", "citysimulator.command.company");

        addSubCommand(new SubCommand(this, "list", false, CompanyCommands::list));

        addSubCommand(new SubCommand(this, "test", false, CompanyCommands::test));
        addSubCommand(new SubCommand(this, "clear", false, CompanyCommands::clear));

        addSubCommand(new SubCommand(this, "new", true, new ArgumentType[]{
                ArgumentType.STRING, ArgumentType.COMPANY_TYPE}, new String[]{"name", "type"}, CompanyCommands::newCompany));
        addSubCommand(new SubCommand(this, "remove", true, new ArgumentType[]{
                ArgumentType.COMPANY_UUID}, new String[]{"uuid"}, CompanyCommands::remove));
        addSubCommand(new SubCommand(this, "add_employee", true, new ArgumentType[]{
                ArgumentType.COMPANY_UUID, ArgumentType.COMPANY_RANK, ArgumentType.CITIZEN_UUID}, new String[]{"company_uuid", "rank", "citizen_uuid"}, CompanyCommands::addEmployee));
        addSubCommand(new SubCommand(this, "remove_employee", true, new ArgumentType[]{
                ArgumentType.COMPANY_UUID, ArgumentType.CITIZEN_UUID}, new String[]{"company_uuid", "citizen_uuid"}, CompanyCommands::removeEmployee));

    }

    /**
     * Tries the names "test 0" through "test 99" and skips any name that isValidName rejects. Each
     * company it creates is a BANK dated the current day, stored in the map and saved at once.
     */
    public static void test(CommandSender sender, Object[] objects) {
        for (int i=0; i<100; i++) {
            if (Company.isValidName("test " + i)) {
                Company company = new Company(UUID.randomUUID(), "test " + i, CitySimulator.getInstance().getCurrentDay(), Company.Type.BANK);

                CitySimulator.getInstance().companies.put(company.getUniqueId(), company);
                company.save();
            }
        }

        sender.sendMessage("§7100 companies have been generated!");
    }
    /**
     * Empties the in-memory map, then nulls every top-level key in both configurations
     * (getKeys(false) lists only the first level) and saves each file.
     */
    public static void clear(CommandSender sender, Object[] objects) {
        CitySimulator.getInstance().companies.clear();

        for (String key : CitySimulator.getInstance().getCompaniesConfig().config.getKeys(false)) {
            CitySimulator.getInstance().getCompaniesConfig().set(key, null);
        }
        CitySimulator.getInstance().getCompaniesConfig().save();

        for (String key : CitySimulator.getInstance().getEmploymentContractsConfig().config.getKeys(false)) {
            CitySimulator.getInstance().getEmploymentContractsConfig().set(key, null);
        }
        CitySimulator.getInstance().getEmploymentContractsConfig().save();

        sender.sendMessage("§7Every companies have been deleted.");
    }

    /**
     * Prints one block per company, then the total count after them.
     */
    public static void list(CommandSender sender, Object[] objects) {
        for (Company company : CitySimulator.getInstance().companies.values()) {
            sender.sendMessage("§3{");
            sender.sendMessage("  §7uuid: §3" + company.getUniqueId().toString());
            sender.sendMessage("  §7name: §3" + company.getName());
            sender.sendMessage("  §7creation_date: §3day " + company.getCreationDate());
            sender.sendMessage("  §7type: §3" + company.getType().name());
            sender.sendMessage("  §7employees: §3" + company.getEmployeesCount());
            sender.sendMessage("§3}");
        }

        sender.sendMessage("§7There are currently §3" + CitySimulator.getInstance().companies.size() + " §7companies:");
    }

    /**
     * Needs a player sender, whose own citizen entry, looked up by the player's UUID, becomes the
     * first employee with rank CEO. If isValidName rejects the name, nothing is created or saved
     * and only the sender is told.
     */
    public static void newCompany(CommandSender sender, Object[] objects) {
        Player owner = (Player)sender;
        String name = (String) objects[0];
        Company.Type type = (Company.Type)objects[1];

        if (Company.isValidName(name)) {
            UUID uuid = UUID.randomUUID();
            Company company = new Company(uuid, name, CitySimulator.getInstance().getCurrentDay(), type);

            // The CEO contract is added before the company is put in the map and saved.
            company.addEmployee(new EmploymentContract(company, CitySimulator.getInstance().citizens.get(owner.getUniqueId()), Company.Rank.CEO));
            CitySimulator.getInstance().companies.put(uuid, company);
            company.save();

            // Announced to every online player, not just the sender.
            Bukkit.broadcastMessage("§7The company §3" + name + " §7has been created by §3" + owner.getName() + " §7!");
        } else
            sender.sendMessage("§cThis company name is already taken!");
    }

    /**
     * Nulling the company's UUID key in the contracts configuration drops whatever contract data
     * is stored under that company.
     */
    public static void remove(CommandSender sender, Object[] objects) {
        UUID uuid = (UUID)objects[0];

        CitySimulator.getInstance().companies.remove(uuid);
        CitySimulator.getInstance().getCompaniesConfig().set(uuid.toString(), null);
        CitySimulator.getInstance().getEmploymentContractsConfig().set(uuid.toString(), null);
        CitySimulator.getInstance().getCompaniesConfig().save();
        CitySimulator.getInstance().getEmploymentContractsConfig().save();

        sender.sendMessage("§7The company has been successfully removed.");
    }

    /**
     * objects holds the company UUID, the rank and the citizen UUID, in that order. The company is
     * fetched from the map for each of the three steps: building the contract, adding it and
     * saving.
     */
    public static void addEmployee(CommandSender sender, Object[] objects) {
        UUID uuid = (UUID)objects[0];
        Company.Rank rank = (Company.Rank)objects[1];
        UUID citizenUUID = (UUID)objects[2];
        Citizen citizen = CitySimulator.getInstance().citizens.get(citizenUUID);

        // After the rank, the constructor receives 0, 1, the same citizen a second time, and the
        // current day.
        EmploymentContract contract = new EmploymentContract(CitySimulator.getInstance().companies.get(uuid), citizen, rank, 0, 1, citizen, CitySimulator.getInstance().getCurrentDay());
        CitySimulator.getInstance().companies.get(uuid).addEmployee(contract);
        CitySimulator.getInstance().companies.get(uuid).save();

        sender.sendMessage("§7The employee has been successfully added to company as §3" + rank.name());
    }
    /**
     * The employee is removed by citizen UUID rather than by contract, and the company is saved
     * afterwards.
     */
    public static void removeEmployee(CommandSender sender, Object[] objects) {
        UUID uuid = (UUID)objects[0];
        UUID citizenUUID = (UUID)objects[1];

        CitySimulator.getInstance().companies.get(uuid).removeEmployee(citizenUUID);
        CitySimulator.getInstance().companies.get(uuid).save();

        sender.sendMessage("§7The employee has been successfully removed from company.");
    }
}
