/*
 * Checks the plug-in's life cycle on the console server. Loading starts only once Citizens reports
 * it is enabled. Stopping closes open menus, saves citizens with their head item and kicks players
 * who never gave a name. A full restart brings back citizens, housings, companies, employee ranks
 * and sign text unchanged. The uuid helper reads a company id out of list output so that later
 * commands can name that company.
 */
package me.vallero.cs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartStopTest {
    @TempDir
    File folder;

    @Test
    void startRegistersCommandsAndListenersAndLoadsOnCitizensEnable() throws Exception {
        TestServer server = new TestServer(folder);
        // The constructor's start output has already been read, so a stop and a fresh start are
        // needed to capture the start lines.
        String start = server.stop() + server.start();
        // The three "loaded" lines come right after "Enabling Citizens", which shows that loading
        // waits for that event.
        assertTrue(start.contains("[server] Enabling Citizens\n[CitySimulator - INFO] loaded 0 citizens...\n"
                + "[CitySimulator - INFO] loaded 0 housings...\n[CitySimulator - INFO] loaded 0 companies..."), start);
        // citizens.yml is written even when there are no citizens.
        assertTrue(new File(folder, "plugins/CitySimulator/citizens.yml").exists());

        assertTrue(server.run("join Ann").contains("[Ann] opens \"Enter your first and last name.\""));
        assertTrue(server.run("/citizen list").contains("There are currently 0 citizens:"));
        assertTrue(server.run("/housing list").contains("There are currently 0 housings:"));
        assertTrue(server.run("/company list").contains("There are currently 0 companies:"));
    }

    @Test
    void stopSavesCitizensWithTheirHeadAndKicksTheOthers() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", false);
        // Bob joins but never gives a name. Ann opens the main menu so that stopping has a menu to
        // close.
        server.run("join Bob", "Ann click 17");

        String stop = server.stop();
        assertTrue(stop.contains("[Ann] closes \"Main menu\""), stop);
        // Bob, who never became a citizen, is kicked rather than saved.
        assertTrue(stop.contains("[Bob] kicked: "), stop);

        server.start();
        String look = server.run("join Ann", "Ann look");
        // The head is back in slot 17 after the rejoin.
        assertTrue(look.contains("17: PLAYER_HEAD x1 \"Ann Lee\""), look);
    }

    @Test
    void everythingSavedSurvivesARestart() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", true);
        server.citizen("Bob", false);
        // Ann also makes a third citizen with /citizen new. Bob rents the housing that Ann owns,
        // so the sign gets both an owner and an occupant.
        server.run("Ann /citizen new", "setblock 1 64 1 RED_BED", "setblock 1 64 3 OAK_SIGN",
                "Ann /housing new", "Ann break 1 64 1", "Ann break 1 64 3", "Ann chat 500", "Ann chat 20",
                "Ann /housing setowner 1 " + TestServer.uuid("Ann"), "Bob rightclick 1 64 3", "Bob click 1",
                "Ann /company new Acme BANK");
        String company = uuid(server.run("Ann /company list"));
        // Ann is added twice and Bob twice, and then Ann is removed. The list later reports
        // "employees: 1", so a repeated add does not create a second entry. Bob's last rank,
        // HR_MANAGER, is the one that shows.
        server.run("Ann /company add_employee " + company + " CEO " + TestServer.uuid("Ann"),
                "Ann /company add_employee " + company + " WORKER " + TestServer.uuid("Bob"),
                "Ann /company add_employee " + company + " HR_MANAGER " + TestServer.uuid("Bob"),
                "Ann /company add_employee " + company + " WORKER " + TestServer.uuid("Ann"));
        server.run("Ann /company remove_employee " + company + " " + TestServer.uuid("Ann"));
        // A bot's bed location is not among what is saved.
        String citizens = server.run("Ann /citizen list").replaceAll("location: .*", "");
        String housing = server.run("Ann /housing info 1");

        String restart = server.restart();
        // The three citizens are Ann, Bob and the one made with /citizen new.
        assertTrue(restart.contains("loaded 3 citizens...") && restart.contains("loaded 1 housings...")
                && restart.contains("loaded 1 companies..."), restart);
        assertTrue(restart.contains("sign at 1 64 3: [#1] | A.Lee | B.Lee | 20d/500d"), restart);
        // Ann rejoins and is made op again before she runs the commands.
        server.run("join Ann", "op Ann");
        assertEquals(citizens, server.run("Ann /citizen list").replaceAll("location: .*", ""));
        assertEquals(housing, server.run("Ann /housing info 1"));
        assertTrue(server.run("Ann /company list").contains("employees: 1"));
        // The walk goes from Bob's head through Company and My companies, and then to slots 0 and
        // 1.
        String menu = server.run("join Bob", "Bob click 17", "Bob click 3", "Bob click 5", "Bob click 0", "Bob click 1");
        assertTrue(menu.contains("\"Bob Lee\" lore:  / Rank: HR_MANAGER"), menu);
        // Ann no longer appears because she was removed from the company.
        assertFalse(menu.contains("\"Ann Lee\" lore"), menu);
    }

    /**
     * Only the first "uuid:" match is used. If there is none, the assertion fails and shows the
     * whole output.
     */
    static String uuid(String list) {
        Matcher matcher = Pattern.compile("uuid: (\\S+)").matcher(list);
        assertTrue(matcher.find(), list);
        return matcher.group(1);
    }
}
