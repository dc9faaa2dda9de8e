/*
 * Tests the company menus through simulated clicks, renames and closes on a TestServer, and checks
 * the inventory contents the server logs. acme() builds the shared setup, a company with three
 * ranked members, and must run before a test uses server or company. hire builds the add_employee
 * command, and clicks turns slot numbers into click lines run in one batch. One test edits the
 * saved contracts between stop and start to set salaries and dates.
 */
package me.vallero.cs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompanyMenusTest {
    @TempDir
    File folder;

    /**
     * Set by acme() or by the test itself. JUnit makes a new instance for each test, so nothing is
     * shared.
     */
    TestServer server;
    String company;

    /** Ann (op) is the CEO of Acme, Bob its WORKER and Cid its HR_MANAGER. */
    void acme() throws Exception {
        server = new TestServer(folder);
        server.citizen("Ann", true);
        server.citizen("Bob", false);
        server.citizen("Cid", false);
        server.run("Ann /company new Acme BANK");
        // Acme is the only company here, so the UUID read from the list is Acme's.
        company = StartStopTest.uuid(server.run("Ann /company list"));
        server.run(hire("WORKER", "Bob"), hire("HR_MANAGER", "Cid"));
    }

    String hire(String rank, String name) {
        return "Ann /company add_employee " + company + " " + rank + " " + TestServer.uuid(name);
    }

    /** The player clicks the slots in turn; 17, 3, 5, 0 is head, Company, My companies, first company. */
    String clicks(String name, int... slots) {
        // All clicks go into one run call, so the returned log covers the whole sequence.
        String[] lines = new String[slots.length];
        for (int i = 0; i < slots.length; i++)
            lines[i] = name + " click " + slots[i];
        return server.run(lines);
    }

    @Test
    void createThroughMenusClampsTheInvestmentAndRefusesATakenName() throws Exception {
        server = new TestServer(folder);
        server.citizen("Ann", true);
        // The head, then Company, then slot 4 opens the name anvil with the starting text
        // "Company".
        String anvil = clicks("Ann", 17, 3, 4);
        assertTrue(anvil.contains("[Ann] opens \"Enter the company name.\"\n    0: NAME_TAG x1 \"Company\""), anvil);
        // rename types into the anvil, and clicking slot 2, the result slot, submits the name.
        String investment = server.run("Ann rename Acme", "Ann click 2");
        assertTrue(investment.contains("[Ann] opens \"Enter the investment amount.\"\n"
                + "    10: RED_CONCRETE x1 \"-100\""), investment);
        // 100 - 100 and then 1 - 1 are both clamped to 1, so +100 makes 101; the paper confirms.
        String type = clicks("Ann", 10, 12, 16, 13);
        assertTrue(type.contains("[Ann] opens \"Enter the company type.\"\n    0: GOLD_INGOT x1 \"bank\"\n"
                + "    1: WOODEN_HOE x1 \"farm\""), type);
        // Slot 1 picks farm. The log then echoes the clamped investment of 101 and the chosen
        // type.
        String created = clicks("Ann", 1);
        assertTrue(created.contains("[Ann] 101 / FARM\n[broadcast] The company Acme has been created by Ann !"),
                created);

        // After the restart Ann rejoins and is opped, and the list shows that the company made
        // through the menus was saved.
        server.restart();
        server.run("join Ann", "op Ann");
        String list = server.run("Ann /company list");
        // Every line sent to Ann carries the [Ann] prefix, so each field line has it too.
        assertTrue(list.contains("name: Acme\n[Ann]   creation_date: day 1\n[Ann]   type: FARM\n"
                + "[Ann]   employees: 1"), list);
        clicks("Ann", 17, 3, 4);
        String taken = server.run("Ann rename ACME", "Ann click 2");
        // The taken name is refused with the anvil kept open, now showing ACME, and nothing
        // follows it.
        assertTrue(taken.endsWith("[Ann] sees \"Enter the company name.\"\n    0: NAME_TAG x1 \"ACME\"\n"), taken);
    }

    @Test
    void listPutsMostEmployeesFirstThirtySixAPage() throws Exception {
        acme();
        // Beta, Acme and 100 generated companies make 102 entries.
        server.run("Ann /company new Beta FARM", "Ann /company test");
        String first = clicks("Ann", 17, 3, 6);
        // Acme, with 3 employees, comes before Beta, with 1.
        assertTrue(first.contains("[Ann] opens \"Main Menu / List\"\n    0: PAPER x1 \"Acme\" lore:  / Type: BANK / "
                + "Employees: 3 / Age: 0 days / \n    1: PAPER x1 \"Beta\" lore:  / Type: FARM / Employees: 1"), first);
        // A full page fills slots 0 to 35. Slot 49 shows the page number, here 1/3.
        assertTrue(first.contains("    35: PAPER") && first.contains("49: PAPER x1 \"Page 1/3\""), first);

        // Slot 50 is next. The page item's amount follows the page number, x2 on page 2.
        assertTrue(clicks("Ann", 50).contains("49: PAPER x2 \"Page 2/3\""));
        // Next on the last page stays there.
        String last = clicks("Ann", 50, 50);
        // 102 entries split as 36 + 36 + 30, so the third page ends at slot 29.
        assertTrue(last.contains("    29: PAPER") && !last.contains("    30: PAPER") && last.contains("\"Page 3/3\"")
                && !last.contains("Page 4"), last);
        // Slot 48 goes back one page.
        String previous = clicks("Ann", 48);
        assertTrue(previous.contains("49: PAPER x2 \"Page 2/3\""), previous);
    }

    @Test
    void myCompaniesOpensTheInternalMenuWithThePlayersRankAndContract() throws Exception {
        acme();
        server.run("Ann /company new Beta FARM");
        // Cid earns 151 since day 0 for 30 days, Bob 100: the average of 0, 100 and 151 rounds to 84.
        server.stop();
        // The file is edited while the server is stopped, so the start below loads the new values.
        Path contracts = new File(folder, "plugins/CitySimulator/employment_contracts.yml").toPath();
        // The first pattern finds Cid's entry and sets salary 0 to 151, duration 1 to 30 and date
        // 1 to 0. The second sets Bob's salary to 100. Both depend on the saved order: UUID, one
        // line, salary, duration, one line, date.
        Files.writeString(contracts, Files.readString(contracts)
                .replaceAll("(" + TestServer.uuid("Cid") + "\\n.*\\n *salary:) 0\\n( *duration:) 1(\\n.*\\n *date:) 1",
                        "$1 151\n$2 30$3 0")
                .replaceAll("(" + TestServer.uuid("Bob") + "\\n.*\\n *salary:) 0", "$1 100"));
        server.start();
        // Cid is no operator and only joins.
        server.run("join Cid");
        String list = clicks("Cid", 17, 3, 5);
        assertTrue(list.contains("[Cid] opens \"Main Menu / My Companies\"\n    0: PAPER x1 \"Acme\" lore:  / "
                + "Type: BANK / Employees: 3 / Age: 0 days /  / Current rank: HR_MANAGER"), list);
        // Only Ann works at Beta, so Cid's list leaves it out.
        assertFalse(list.contains("Beta"), list);
        // Slot 54 lies in the player's own inventory below the menu, so the click goes through and
        // Cid picks up the stone.
        assertTrue(server.run("Cid hold STONE", "Cid click 54").endsWith("[Cid] takes STONE x1 from slot 54\n"));
        String intern = clicks("Cid", 0);
        // The contract started on day 0 and lasts 30 days. On day 1 it ends in 30 - 1 = 29 days.
        assertTrue(intern.contains("[Cid] opens \"Company / Acme\"\n    0: PAPER x1 \"Internal information\" lore:  / "
                + "Type: BANK / Employees: 3 / Age: 0 days / Bank Accounts: 0 / Average salary: 84 /  / Current rank: "
                + "HR_MANAGER / Salary: 151 diamonds / Start: 0 / Duration: 30 days / Contract End: in 29 days / \n"
                + "    1: PLAYER_HEAD x1 \"Employees\"\n    2: GOLD_INGOT x1 \"Finances\"\n"
                + "    3: CLOCK x1 \"Stock Exchange\"\n    4: CHEST x1 \"Storage\""), intern);
    }

    @Test
    void fireNeedsARankThatOutranksTheEmployee() throws Exception {
        acme();
        // Employees list Bob, Ann, Cid in slots 0, 1, 2; a WORKER gets no employee menu.
        clicks("Bob", 17, 3, 5, 0, 1);
        // A WORKER's click on an employee logs nothing beyond the echoed command.
        assertEquals("> Bob click 1\n", clicks("Bob", 1));
        clicks("Cid", 17, 3, 5, 0, 1);
        // Cid, an HR_MANAGER, can open Ann's page but is refused when trying to fire the CEO with
        // slot 2.
        String refused = clicks("Cid", 1, 2);
        assertTrue(refused.contains("[Cid] opens \"Acme / Ann Lee\"") && refused.endsWith(
                "[Cid] You don't have the permission to fire this employee from the company!\n"), refused);

        // Ann opens Bob's page at slot 0 and fires him with slot 2. Bob is told, and Ann's menu
        // reopens on the shorter employee list.
        String fired = clicks("Ann", 17, 3, 5, 0, 1, 0, 2);
        assertTrue(fired.contains("[Bob] You have been fired from Acme !\n[Ann] Bob Lee has successfully been fired "
                + "from Acme !\n[Ann] closes \"Acme / Bob Lee\"\n[Ann] opens \"Acme / Employees\"\n"
                + "    0: PLAYER_HEAD"), fired);
        // After the firing, the reopened list holds no entry for Bob.
        assertFalse(fired.substring(fired.indexOf("successfully")).contains("\"Bob Lee\" lore"), fired);
        server.restart();
        server.run("join Ann", "op Ann");
        // Ann and Cid are left, and the restart shows that the firing was saved.
        assertTrue(server.run("Ann /company list").contains("employees: 2"));
    }

    @Test
    void changeContractAppliesTheRankBothAcceptedAndCancelsOnClose() throws Exception {
        acme();
        // Slot 1 on Bob's page opens the same recruitment menu for both Ann and Bob.
        String deal = clicks("Ann", 17, 3, 5, 0, 1, 0, 1);
        String menu = "\"Acme / Recruitment\"\n    0: BOOK x1 \"Company rank\"\n";
        assertTrue(deal.contains("[Ann] opens " + menu) && deal.contains("[Bob] opens " + menu)
                && deal.contains("4: BOOK x1 \"Current Company rank\" lore: WORKER"), deal);
        // A glass pane, or the player's own inventory below, is no term button.
        assertEquals("> Ann click 10\n> Ann hold STONE\n[Ann] holds STONE\n> Ann click 54\n",
                server.run("Ann click 10", "Ann hold STONE", "Ann click 54"));
        clicks("Ann", 0, 2);
        // When either side closes the menu, the recruitment is cancelled for both.
        String cancelled = server.run("Bob close");
        assertTrue(cancelled.contains("[Ann] The recruitment has been cancelled.\n"
                + "[Bob] The recruitment has been cancelled."), cancelled);

        String employees = clicks("Ann", 17, 3, 5, 0, 1);
        assertTrue(employees.contains("\"Bob Lee\" lore:  / Rank: WORKER"), employees);
        clicks("Ann", 0, 1);
        // 0 and 1 go back through Bob's page to the recruitment menu. Slot 0 there, the rank book,
        // opens the rank picker.
        String ranks = clicks("Ann", 0);
        assertTrue(ranks.contains("[Ann] opens \"Change the company rank\"\n    0: WOODEN_HOE x1 \"worker\"\n"
                + "    1: LEAD x1 \"hr_manager\"\n    2: DIAMOND x1 \"ceo\""), ranks);
        String picked = clicks("Ann", 1);
        // Picking hr_manager brings Ann back to the recruitment menu. Bob's open copy is
        // refreshed, so he "sees" it rather than "opens" it.
        assertTrue(picked.contains("[Ann] opens " + menu) && picked.contains("[Bob] sees " + menu)
                && picked.contains("4: BOOK x1 \"Current Company rank\" lore: HR_MANAGER"), picked);
        // Each side accepts only with its own button.
        assertFalse(server.run("Bob click 38", "Ann click 42").contains("has validated"));
        // Slot 38 is Ann's accept and 42 is Bob's. The rank applies only once both accept, and
        // then both menus close.
        String approved = server.run("Ann click 38", "Bob click 42");
        assertTrue(approved.contains("[Ann] The deal has been approved.\n[Ann] closes \"Acme / Recruitment\"\n"
                + "[Bob] The deal has been approved.\n[Bob] closes \"Acme / Recruitment\""), approved);

        server.restart();
        server.run("join Bob");
        String saved = clicks("Bob", 17, 3, 5);
        // After the restart Bob's own list shows the new rank, so the contract was saved.
        assertTrue(saved.contains("Current rank: HR_MANAGER"), saved);
    }

    @Test
    void financesOpenForTheCeoOnlyAndStockExchangeAndStorageAreEmpty() throws Exception {
        acme();
        // The CEO's slot 2 opens Finances.
        String finances = clicks("Ann", 17, 3, 5, 0, 2);
        assertTrue(finances.contains("[Ann] opens \"Acme / Finances\"\n    0: WRITABLE_BOOK x1 \"Revenues\""),
                finances);
        String stockExchange = clicks("Ann", 8, 3);
        // The stock exchange and storage menus hold no items, so each log ends at the menu title.
        assertTrue(stockExchange.endsWith("[Ann] opens \"Acme / Stock Exchange\"\n"), stockExchange);
        server.run("Ann close");
        String storage = clicks("Ann", 17, 3, 5, 0, 4);
        assertTrue(storage.endsWith("[Ann] opens \"Acme / Storage\"\n"), storage);

        clicks("Cid", 17, 3, 5, 0);
        // An HR_MANAGER's click on Finances logs nothing beyond the echoed command.
        assertEquals("> Cid click 2\n", clicks("Cid", 2));
    }
}
