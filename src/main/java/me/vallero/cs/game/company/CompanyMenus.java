/*
 * Builds the company-related chest menus a player moves through: a main hub, a sorted list of all
 * companies, the player's own companies, and a per-company internal menu with employee, finance,
 * stock exchange and storage screens. Every screen is opened fresh from a static method, and its
 * clickable items call the next method. Company and citizen data comes from the shared maps on the
 * CitySimulator instance. The player's rank is looked up once in the internal menu and passed down
 * to each sub-screen, where it decides which actions are allowed. Creating a company chains an
 * anvil name prompt, an investment prompt and a type prompt before registering and saving the new
 * company.
 */
package me.vallero.cs.game.company;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.game.citizen.PlayerCitizen;
import me.vallero.cs.game.company.Company.Rank;
import me.vallero.cs.util.actions.anvil.AnvilGUI;
import me.vallero.cs.util.actions.menu.CompanyTypeMenuAction;
import me.vallero.cs.util.actions.menu.IntMenuAction;
import me.vallero.cs.util.menu.ClickableItem;
import me.vallero.cs.util.menu.PagedMenu;
import me.vallero.cs.util.menu.RecruitmentMenu;
import me.vallero.cs.util.menu.SimpleItem;
import me.vallero.cs.util.menu.SimpleMenu;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CompanyMenus {
  public static void companiesMenu(Player player) {
    // A single nine-slot row; the four entries sit in the middle slots, 3 to 6.
    SimpleMenu menu = new SimpleMenu("Main Menu / Company", 9);
    menu.setItem(3,
      new ClickableItem(new SimpleItem(Material.OAK_SIGN, "§7Find a job"),
        p -> {
        }));
    menu.setItem(4,
      new ClickableItem(new SimpleItem(Material.ANVIL, "§7Create"),
        p -> createCompany(p)));
    menu.setItem(5,
      new ClickableItem(new SimpleItem(Material.BOOK, "§7My companies"),
        p -> myCompaniesList(p)));
    menu.setItem(6,
      new ClickableItem(new SimpleItem(Material.WRITABLE_BOOK, "§7List"),
        p -> companiesList(p)));
    menu.openInventory(player);
  }

  public static void companiesList(Player player) {
    // The map's values are copied into a new list so they can be sorted with Company's natural
    // ordering without touching the shared map.
    ArrayList<Company> companies = new ArrayList<>(CitySimulator.getInstance().companies.values());
    Collections.sort(companies);
    PagedMenu menu = new PagedMenu("Main Menu / List", companies, (inventory, object, index) -> {
      Company company = (Company) object;
      inventory.setItem(index,
        new ClickableItem(new SimpleItem(Material.PAPER, "§3" + company.getName(),
          Arrays.asList("",
            "§3Type: §7" + company.getType().name(),
            "§3Employees: §7" + company.getEmployeesCount(),
            "§3Age: §7" + company.getAge() + " days",
            "")),
          p -> {
          }));
    });
    menu.openInventory(player);
  }

  public static void myCompaniesList(Player player) {
    // The citizen is looked up by the player's UUID, and its company list is what this menu pages
    // through.
    Citizen citizen = CitySimulator.getInstance().citizens.get(player.getUniqueId());
    PagedMenu menu = new PagedMenu("Main Menu / My Companies", citizen.getCompanies(), (inventory, object, index) -> {
      Company company = (Company) object;
      // Each company's contract for this citizen supplies the rank, salary and date lines, so the
      // lore shows this player's own terms in that company.
      EmploymentContract contract = company.getContract(citizen);
      inventory.setItem(index,
        new ClickableItem(new SimpleItem(Material.PAPER, "§3" + company.getName(),
          Arrays.asList("",
            "§3Type: §7" + company.getType().name(),
            "§3Employees: §7" + company.getEmployeesCount(),
            "§3Age: §7" + company.getAge() + " days",
            "",
            "§3Current rank: §7" + contract.getRank().name(),
            "§3Salary: §7" + contract.getSalary() + " diamonds",
            "§3Start: §7" + contract.getDate(),
            "§3Duration: §7" + contract.getDuration() + " days",
            "§3Contract End: §7in " + contract.getContractEnd() + " days",
            "")),
          p -> CompanyMenus.companyInternMenu(player, company)));
    });
    menu.openInventory(player);
  }

  public static void createCompany(Player player) {
    Citizen ceo = CitySimulator.getInstance().citizens.get(player.getUniqueId());
    new AnvilGUI.Builder()
      //onClose() sets the function that should be called when the anvil is closed
      .onClose(p -> {
      })

      //onComplete() validates the entered name; an invalid name keeps the anvil open with the same text,
      //a valid one closes it and continues with the investment and type prompts
      .onComplete((p, text) -> {
        // The name is rejected if it is null, is only spaces, is one character long, or fails
        // Company.isValidName. For example, "A" and "   " both keep the anvil open.
        if (text == null || text.replace(" ", "").isEmpty() || text.length() == 1 || !Company.isValidName(text))
          return AnvilGUI.Response.text(text);

        // The prompts are nested: the investment callback opens the type prompt, and the type
        // callback creates the company. So nothing is registered until both values have been
        // entered.
        new IntMenuAction(player, "Enter the investment amount.", 100, 1, 100000000, investmentAction -> {
          new CompanyTypeMenuAction(player, "Enter the company type.", typeAction -> {
            // This echoes both entered values back to the player as "investment / type".
            player.sendMessage(investmentAction.getInput() + " / " + typeAction.getInput());

            Bukkit.broadcastMessage("§7The company §3" + text + " §7has been created by §3" + player.getName()
              + " §7!");
            // The company gets a random UUID and the current simulator day as its founding day.
            Company company = new Company(UUID.randomUUID(), text, CitySimulator.getInstance().getCurrentDay(),
              typeAction.getInput());
            // The creator gets a contract through the three-argument constructor: CEO rank, salary
            // 0, duration 1 day, and themselves as manager. The contract is added before the
            // company is registered and saved, so the saved state already includes it.
            company.addEmployee(new EmploymentContract(company, ceo, Company.Rank.CEO));
            CitySimulator.getInstance().companies.put(company.getUniqueId(), company);
            company.save();
            player.closeInventory();
          });
        });
        // This runs straight after the investment prompt has been opened, so the anvil closes as
        // soon as a valid name is accepted.
        return AnvilGUI.Response.close();
      })

      //text() sets what the item in the first slot of the inventory should start with
      .text("Company")

      //title() sets the title of the GUI
      .title("Enter the company name.")

      //item() sets the item that should go in the first slot initially
      .item(new ItemStack(Material.NAME_TAG))

      //plugin() sets what plugin should be controlling this anvil menu
      .plugin(CitySimulator.getInstance())

      //open() makes the player provided open the anvil inventory
      .open(player);
  }

  public static void companyInternMenu(Player player, Company company) {
    // Rank and contract are resolved once, when this menu opens, and the sub-menu lambdas capture
    // them. A rank change made later only takes effect after this menu is reopened.
    Rank playerRank = company.getRank(player.getUniqueId());
    EmploymentContract contract = company.getContract(player.getUniqueId());

    SimpleMenu menu = new SimpleMenu("Company / " + company.getName(), 9);

    menu.setItem(0,
      new SimpleItem(Material.PAPER, "§7Internal information",
        Arrays.asList("",
          "§3Type: §7" + company.getType().name(),
          "§3Employees: §7" + company.getEmployeesCount(),
          "§3Age: §7" + company.getAge() + " days",
          "§3Bank Accounts: §7" + company.getBankAccountsCount(),
          "§3Average salary: §7" + company.getAverageSalary(),
          "",
          "§3Current rank: §7" + contract.getRank().name(),
          "§3Salary: §7" + contract.getSalary() + " diamonds",
          "§3Start: §7" + contract.getDate(),
          "§3Duration: §7" + contract.getDuration() + " days",
          "§3Contract End: §7in " + contract.getContractEnd() + " days",
          "")));
    menu.setItem(1,
      new ClickableItem(new SimpleItem(Material.PLAYER_HEAD, "§7Employees"),
        p -> companyEmployeesMenu(player, playerRank, company)));

    menu.setItem(2,
      new ClickableItem(new SimpleItem(Material.GOLD_INGOT, "§7Finances"),
        p -> companyFinancesMenu(player, playerRank, company)));

    menu.setItem(3,
      new ClickableItem(new SimpleItem(Material.CLOCK, "§7Stock Exchange"),
        p -> companyStockExchangeMenu(player, playerRank, company)));

    menu.setItem(4,
      new ClickableItem(new SimpleItem(Material.CHEST, "§7Storage"),
        p -> companyStorageMenu(player, playerRank, company)));

    // This is called after the standard slots 0 to 4 are filled, so the company can add items to
    // the free slots or replace standard ones before the inventory opens.
    company.initMenu(menu);

    menu.openInventory(player);
  }

  public static void companyEmployeesMenu(Player player, Rank playerRank, Company company) {
    PagedMenu menu = new PagedMenu(company.getName() + " / Employees", company.getEmployeeCitizens(),
      (inventory, object, index) -> {
        // The paged list holds Citizen objects from getEmployeeCitizens, so the cast depends on
        // that list's element type.
        Citizen employee = (Citizen) object;

        inventory.setItem(index,
          new ClickableItem(
            new SimpleItem(Material.PLAYER_HEAD, "§3" + employee.getFullName(), (byte) 3,
              Arrays.asList("",
                "§3Rank: §7" + company.getRank(employee).name(),
                "§3Salary: §70 diamonds",
                "§3Age: §70 days",
                "")),
            p -> CompanyMenus.companyEmployeeMenu(player, playerRank, company, employee)));

        // Slot 45 holds a back arrow that returns to the company's internal menu.
        inventory.setItem(45,
          new ClickableItem(new SimpleItem(Material.ARROW, "§7Back"),
            p -> companyInternMenu(player, company)));
      });

    menu.openInventory(player);
  }

  public static void companyEmployeeMenu(Player player, Rank playerRank, Company company,
    Citizen employee) {
    // The detail screen opens only if the viewer's rank can fire or can change contracts.
    // Otherwise the click silently does nothing.
    if (!playerRank.canFire() && !playerRank.canChangeContract()) {
      return;
    }

    SimpleMenu menu = new SimpleMenu(company.getName() + " / " + employee.getFullName(), 9);

    menu.setItem(0,
      new SimpleItem(Material.PAPER, "§7Information",
        Arrays.asList("",
          "§3Name: §7" + employee.getFullName(),
          "§3Current rank: §7" + company.getRank(employee).name(),
          "§3Salary: §70 diamonds",
          "§3Age: §70 days",
          "")));

    // This opens the recruitment screen, which makes its own canRecruit check.
    menu.setItem(1,
      new ClickableItem(new SimpleItem(Material.EMERALD, "§7Change contract"),
        p -> companyEmployeeRecruitment(player, playerRank, company, employee)));

    menu.setItem(2,
      new ClickableItem(new SimpleItem(Material.BARRIER, "§7Fire"),
        p -> {
          if (playerRank.canFire()) {
            // Firing requires the viewer's rank to be declared later in the Rank enum than the
            // employee's. For example, ordinal 3 against ordinal 1 may fire, while equal ranks are
            // refused.
            if (playerRank.ordinal() > company.getRank(employee).ordinal()) {
              company.fireEmployee(player, employee);
              company.save();

              employee
                .sendMessage("§7You have been fired from §3" + company.getName() + " §7!");
              player.sendMessage(
                "§3" + employee.getFullName() + " §7has successfully been fired from §3"
                  + company.getName() + " §7!");

              // After a firing, the employee list is reopened so it reflects the removal.
              companyEmployeesMenu(player, playerRank, company);
            } else {
              player.sendMessage(
                "§cYou don't have the permission to fire this employee from the company!");
            }
          } else {
            player
              .sendMessage("§cYou don't have the permission to fire someone from this company!");
          }
        }));

    menu.setItem(8,
      new ClickableItem(new SimpleItem(Material.ARROW, "§7Back"),
        p -> companyEmployeesMenu(player, playerRank, company)));

    menu.openInventory(player);
  }

  public static void companyFinancesMenu(Player player, Rank playerRank, Company company) {
    // Viewers whose rank cannot see finances get no menu at all.
    if (!playerRank.canSeeFinances()) {
      return;
    }

    SimpleMenu menu = new SimpleMenu(company.getName() + " / Finances", 9);

    // Every figure in this breakdown is a literal string, so it is the same for every company.
    menu.setItem(0,
      new SimpleItem(Material.WRITABLE_BOOK, "§3Revenues",
        Arrays.asList("",
          "§2§l" + "Gains:",
          "§7Activities: +10",
          "§7Aids: +0",
          "",
          "§4§l" + "Expenditures:",
          "§7Charges: -50",
          "§7Salaries: -10",
          "§7Loan payments: -2",
          "§7Levies: -2",
          "",
          "§3§l" + "Total: §r§7-54",
          "")));

    menu.setItem(8,
      new ClickableItem(new SimpleItem(Material.ARROW, "§7Back"),
        p -> companyInternMenu(player, company)));

    menu.openInventory(player);
  }

  public static void companyStockExchangeMenu(Player player, Rank playerRank, Company company) {
    // This opens a six-row, 54-slot inventory with no items placed in it.
    SimpleMenu menu = new SimpleMenu(company.getName() + " / Stock Exchange", 54);

    menu.openInventory(player);
  }

  public static void companyStorageMenu(Player player, Rank playerRank, Company company) {
    // Like the stock exchange screen, this opens a 54-slot inventory with no items set.
    SimpleMenu menu = new SimpleMenu(company.getName() + " / Storage", 54);

    menu.openInventory(player);
  }

  public static void companyEmployeeRecruitment(Player player, Rank playerRank, Company company,
    Citizen employee) {
    if (!playerRank.canRecruit()) {
      return;
    }

    // Create recruitment menu between those two citizens.
    Citizen employer = CitySimulator.getInstance().citizens.get(player.getUniqueId());
    // The employer is the viewing player's citizen, so a citizen must exist for the player's UUID.
    RecruitmentMenu menu = new RecruitmentMenu(employer, company, employee);
    menu.setOnClose(m -> {
    });
    // Only confirmation saves the company; closing the menu has no effect.
    menu.setOnConfirm(m -> m.getCompany().save());
    menu.openInventory(player);

    // If the employee is another player, open the menu for them too.
    if ((employee instanceof PlayerCitizen) && employer != employee) {
      // The same RecruitmentMenu instance is shown to both players, so both of them view one
      // shared menu object.
      menu.openInventory(((PlayerCitizen) employee).getPlayer());
    }
  }
}
