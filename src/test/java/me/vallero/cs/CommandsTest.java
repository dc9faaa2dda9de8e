/*
 * End-to-end tests of the /citizen, /housing and /company commands against a TestServer rooted in
 * a JUnit temp folder. Each test scripts lines through server.run, player lines led by the
 * player's name and console lines by the command, and asserts on the returned log. The tests also
 * stop, edit and restart the server to check that data survives a reload and that lost Citizens
 * saves are handled. npcName pulls a generated NPC's full name out of the creation message for
 * later commands.
 */
package me.vallero.cs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    File folder;

    @Test
    void citizenCommandsMakeMoveAndDeleteNpcCitizens() throws Exception {
        // Each test method gets a fresh temp folder, so saved files never carry over between
        // tests.
        TestServer server = new TestServer(folder);
        // Ann is an operator and counts as a citizen herself, which is why two NPCs later make 3
        // citizens.
        server.citizen("Ann", true);
        // The first NPC spawns at Ann's starting spot, listed below as 0.0, 64.0, 0.0.
        String first = npcName(server.run("Ann /citizen new"));
        String created = server.run("Ann tp 5 64 5", "Ann /citizen new");
        String second = npcName(created);
        assertTrue(created.contains("NPC " + second + " spawned at world 5.0 64.0 5.0"), created);

        String list = server.run("/citizen list");
        assertTrue(list.contains("name: " + first + "\n  is_summoned: true\n  location: 0.0, 64.0, 0.0")
                && list.contains("location: 5.0, 64.0, 5.0") && list.contains("There are currently 3 citizens:"), list);
        // The UUID is read from the nearest record brace before the first NPC's name, so it
        // belongs to that NPC and not to another entry.
        String firstUuid = StartStopTest.uuid(list.substring(list.lastIndexOf("{", list.indexOf("name: " + first))));
        assertTrue(server.run("/citizen info " + firstUuid).contains("uuid: " + firstUuid + "\n  name: " + first));

        // Both summoned NPCs are sent walking to Ann's new position.
        String move = server.run("Ann tp 20 64 20", "Ann /citizen move");
        assertTrue(move.contains("NPC " + first + " walked to world 20.0 64.0 20.0")
                && move.contains("NPC " + second + " walked to world 20.0 64.0 20.0"), move);
        String teleport = server.run("Ann tp 30 64 30", "Ann /citizen teleport");
        assertTrue(teleport.contains("[" + first + "] teleported to world 30.0 64.0 30.0")
                && teleport.contains("[Ann] Every NPCs have been teleported to your location."), teleport);

        // After the removal one NPC is left, so splitting the NPC listing on "NPC #" gives 2
        // pieces.
        assertTrue(server.run("/citizen remove " + firstUuid).contains("The citizen has been successfully removed."));
        String npcs = server.run("npcs");
        assertTrue(npcs.split("NPC #").length == 2 && npcs.contains(second), npcs);
        assertTrue(server.run("/citizen list").contains("There are currently 2 citizens:"));

        // Citizens lost the NPCs: the bots are loaded unsummoned, one can be removed, move skips the other and
        // summon spawns it at its bed.
        String third = npcName(server.run("Ann /citizen new"));
        // With the server stopped, deleting saves.yml leaves Citizens with no NPCs while the
        // plugin's own records still list them.
        server.stop();
        assertTrue(new File(folder, "plugins/Citizens/saves.yml").delete());
        server.start();
        // Ann rejoins and is opped again before her commands run.
        server.run("join Ann", "op Ann");
        String lost = server.run("/citizen list");
        // second's Citizens NPC is gone, so it loads as unsummoned.
        assertTrue(lost.contains("name: " + second + "\n  is_summoned: false"), lost);
        String thirdUuid = StartStopTest.uuid(lost.substring(lost.lastIndexOf("{", lost.indexOf("name: " + third))));
        // Ann, second and third minus the removed third leaves 2 citizens.
        assertTrue(server.run("/citizen remove " + thirdUuid, "/citizen list").contains("There are currently 2 citizens:"));
        move = server.run("Ann /citizen move");
        // No NPC is summoned, so move prints only the heading message and nothing walks.
        assertTrue(move.contains("[Ann] Every NPCs are heading towards your location.") && !move.contains("walked"), move);
        String summon = server.run("/citizen summon");
        // summon spawns the unsummoned second at its bed, not at Ann's position.
        assertTrue(summon.contains("NPC " + second + " spawned at world 218.0 73.0 -352.0")
                && summon.contains("Every NPCs have been summoned."), summon);

        server.run("Ann /citizen new");
        // clear deletes only NPC citizens: Ann stays, so 1 citizen is left and no "NPC #" line
        // appears.
        String clear = server.run("/citizen clear", "npcs", "/citizen list");
        assertTrue(clear.contains("Every non player citizens have been deleted.")
                && !clear.contains("NPC #") && clear.contains("There are currently 1 citizens:"), clear);
        // The count after the restart shows that the clear was saved.
        assertTrue(server.restart().contains("loaded 1 citizens..."));
    }

    @Test
    void housingCommandsMakeListAndDeleteHousings() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", true);
        // Two bed and sign pairs. The second uses a wall sign, so both sign kinds are tried.
        server.run("setblock 1 64 1 RED_BED", "setblock 1 64 3 OAK_SIGN", "setblock 5 64 1 RED_BED",
                "setblock 5 64 3 OAK_WALL_SIGN");
        // Creation is a dialogue: break the bed, then the sign, then type the price in chat. "ten"
        // is refused as no integer, and the typed line is not shown as chat.
        String steps = server.run("Ann /housing new", "Ann break 1 64 1", "Ann break 1 64 3", "Ann chat ten");
        assertTrue(steps.contains("[Ann] Then Break the sign") && steps.contains("[Ann] Enter the default housing price:")
                && steps.contains("[Ann] Invalid input! You must enter a integer.") && !steps.contains("<Ann> ten"), steps);
        // The first number is the purchase price and the second the rent. The sign shows id #1 and
        // rent/price as 20d/500d.
        String made = server.run("Ann chat 500", "Ann chat 20");
        assertTrue(made.contains("sign at 1 64 3: [#1] | None | None | 20d/500d")
                && made.contains("[Ann] The housing has successfully been created!"), made);
        made = server.run("Ann /housing new", "Ann break 5 64 1", "Ann break 5 64 3", "Ann chat 700", "Ann chat 30");
        assertTrue(made.contains("sign at 5 64 3: [#2] | None | None | 30d/700d"), made);

        String list = server.run("/housing list");
        assertTrue(list.contains("id: 1\n  bed: world:1.0:64.0:1.0:0.0:0.0\n  sign: world:1.0:64.0:3.0:0.0:0.0")
                && list.contains("id: 2") && list.contains("There are currently 2 housings:"), list);
        // A housing with no owner or occupant prints blank values, and purchasable starts as true.
        assertTrue(server.run("/housing info 2").contains("id: 2\n  bed: world:5.0:64.0:1.0:0.0:0.0\n"
                + "  sign: world:5.0:64.0:3.0:0.0:0.0\n  owner: \n  occupant: \n  rent_price: 30 diamonds\n"
                + "  purchase_price: 700 diamonds\n  purchasable: true"));
        // Teleporting puts Ann on the housing's bed block, 5 64 1, not on its sign.
        assertTrue(server.run("Ann /housing teleport 2").contains("[Ann] You have been teleported to the housing #2 !\n"
                + "[Ann] teleported to world 5.0 64.0 1.0"));
        // setowner takes a player UUID. The sign shortens the name to A.Lee, while info shows the
        // full name Ann Lee.
        String owner = server.run("/housing setowner 2 " + TestServer.uuid("Ann"), "/housing info 2");
        assertTrue(owner.contains("sign at 5 64 3: [#2] | A.Lee | None | 30d/700d")
                && owner.contains("moved to Ann Lee !") && owner.contains("owner: Ann Lee"), owner);

        // Only housing 2 is left after removing housing 1.
        list = server.run("/housing remove 1", "/housing list");
        assertTrue(list.contains("The housing has been successfully removed.") && !list.contains("id: 1")
                && list.contains("There are currently 1 housings:"), list);
        // Both restart counts show that removal and clear were written to disk.
        assertTrue(server.restart().contains("loaded 1 housings..."));
        assertTrue(server.run("/housing clear", "/housing list").contains("There are currently 0 housings:"));
        assertTrue(server.restart().contains("loaded 0 housings..."));
    }

    @Test
    void companyCommandsMakeStaffAndDeleteCompanies() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", true);
        // Creating a company broadcasts to everyone and makes the creator its first employee.
        assertTrue(server.run("Ann /company new Acme BANK").contains("[broadcast] The company Acme has been created by Ann !"));
        // Names are compared ignoring case, so ACME clashes with Acme.
        assertTrue(server.run("Ann /company new ACME FARM").contains("[Ann] This company name is already taken!"));
        String list = server.run("/company list");
        assertTrue(list.contains("name: Acme\n  creation_date: day 1\n  type: BANK\n  employees: 1"), list);
        // Acme is the only company, so the UUID taken from the list is its own.
        String company = StartStopTest.uuid(list);
        String bot = StartStopTest.uuid(server.run("Ann /citizen new", "/citizen list"));

        // The rank sits between the company and the employee UUID.
        assertTrue(server.run("Ann /company add_employee " + company + " WORKER " + bot)
                .contains("added to company as WORKER"));
        assertTrue(server.run("/company list").contains("employees: 2"));
        assertTrue(server.run("Ann /company remove_employee " + company + " " + bot)
                .contains("The employee has been successfully removed from company."));
        assertTrue(server.run("/company list").contains("employees: 1"));

        // The generated names are checked, so a second run adds no duplicate.
        assertTrue(server.run("/company test").contains("100 companies have been generated!"));
        // 101 is Acme plus the 100 generated companies. The index check below shows that "test 0"
        // appears once.
        list = server.run("/company test", "/company list");
        assertTrue(list.contains("There are currently 101 companies:"), list);
        assertEquals(list.indexOf("name: test 0\n"), list.lastIndexOf("name: test 0\n"), list);

        list = server.run("Ann /company remove " + company, "/company list");
        assertTrue(list.contains("The company has been successfully removed.") && !list.contains("name: Acme")
                && list.contains("There are currently 100 companies:"), list);
        // clear and restart leave no company, so the deletion was saved.
        assertTrue(server.run("/company clear", "/company list").contains("There are currently 0 companies:"));
        assertTrue(server.restart().contains("loaded 0 companies..."));
    }

    @Test
    void commandRulesRefuseBadSendersSubCommandsAndArguments() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", true);
        server.citizen("Bob", false);
        // Bob is no operator, so even a read-only subcommand is refused.
        assertTrue(server.run("Bob /citizen list").contains("[Bob] You don't have the permission to perform this command!"));
        String usage = "Invalid command! /citizen <summon, new, move, teleport, clear, list, remove, info>\n";
        // A bare /citizen and the upper-case LIST both print the usage. The number of split pieces
        // minus one counts its occurrences, 2.
        assertEquals(2, server.run("/citizen", "/citizen LIST").split(Pattern.quote(usage), -1).length - 1);
        // Creating a housing needs a player to break blocks, so the console is refused.
        assertTrue(server.run("/housing new").contains("Only a player can perform this command!"));
        // setowner without its UUID argument prints the syntax.
        assertTrue(server.run("/housing setowner 1").contains("Invalid syntax! /housing setowner <id> <uuid>"));

        server.run("Ann /company new Acme BANK");
        String company = StartStopTest.uuid(server.run("/company list"));
        // Each bad argument is reported by its zero-based position: 0 for a bad UUID or housing
        // id, 1 for a bad company type or rank.
        String errors = server.run("/citizen info nope", "Ann /company remove " + UUID.randomUUID(),
                "Ann /company new Beta NOPE", "Ann /company add_employee " + company + " BOSS " + TestServer.uuid("Bob"),
                "/housing info 1");
        assertTrue(errors.contains("Error at argument 0 : Invalid citizen uuid!")
                && errors.contains("[Ann] Error at argument 0 : Invalid company uuid!")
                && errors.contains("[Ann] Error at argument 1 : Invalid company type! (BANK, FARM, FACTORY, MINE, LOGGING)")
                && errors.contains("[Ann] Error at argument 1 : Invalid company rank! (WORKER, HR_MANAGER, CEO)")
                && errors.contains("Error at argument 0 : Invalid housing id!"), errors);
        // The refused BOSS rank must not have added Bob as a second employee.
        assertFalse(server.run("/company list").contains("employees: 2"));
    }

    static String npcName(String output) {
        // Matches two space-free words in brackets after "generated!", and fails the test when the
        // creation message has none.
        Matcher matcher = Pattern.compile("generated! \\((\\S+ \\S+)\\)").matcher(output);
        assertTrue(matcher.find(), output);
        return matcher.group(1);
    }
}
