/*
 * Checks how a player becomes a named citizen and what a citizen's head item does. On a first join
 * an anvil asks for "First Last". A valid name saves the citizen to citizens.yml, sets the
 * tab-list name, broadcasts a welcome and puts a player head named after the citizen in slot 17. A
 * citizen who joins again after a restart is greeted by the stored name with no anvil. Clicking
 * the head opens the main menu and its Company submenu.
 */
package me.vallero.cs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerTest {
    /**
     * This is the anvil title as printed, with its quotes.
     */
    static final String ANVIL = "\"Enter your first and last name.\"";

    @TempDir
    File folder;

    @Test
    void firstJoinAsksForANameUntilAGoodOneMakesTheCitizen() throws Exception {
        TestServer server = new TestServer(folder);
        String join = server.run("join Ann");
        // No broadcast goes out until the player has given a name.
        assertFalse(join.contains("[broadcast]"), join);
        assertTrue(join.contains("[Ann] opens " + ANVIL + "\n    0: NAME_TAG x1 \"First Last\""), join);

        // One word, empty and one character are refused: the field is reset and the anvil stays.
        for (String name : new String[] {"Ann", "", "A"}) {
            // Slot 2 is the anvil's result slot. A refused name re-shows the anvil with the
            // default "First Last" field.
            String refused = server.run("Ann rename " + name, "Ann click 2");
            assertTrue(refused.endsWith("[Ann] sees " + ANVIL + "\n    0: NAME_TAG x1 \"First Last\"\n"), refused);
        }
        String close = server.run("Ann close");
        // Closing the anvil without a name makes it open again at once.
        assertTrue(close.contains("[Ann] closes " + ANVIL + "\n[Ann] opens " + ANVIL), close);

        String named = server.run("Ann rename Ann Lee", "Ann click 2");
        // The steps happen in this order: confirmation, tab-list name, broadcast, and then the
        // anvil closes.
        assertTrue(named.contains("[Ann] Your name has been saved as Ann Lee\n[Ann] tab-list name: Ann Lee\n"
                + "[broadcast] Welcome to our new citizen Ann Lee (Ann) !\n[Ann] closes " + ANVIL), named);
        String citizens = Files.readString(new File(folder, "plugins/CitySimulator/citizens.yml").toPath());
        // The citizen is stored under the offline-mode UUID for the name Ann.
        assertTrue(citizens.contains(TestServer.uuid("Ann")) && citizens.contains("firstName: Ann"), citizens);
        String look = server.run("Ann look");
        assertTrue(look.contains("[Ann] sees \"Inventory\"\n    17: PLAYER_HEAD x1 \"Ann Lee\""), look);
    }

    @Test
    void returningJoinShowsTheStoredNameWithoutAnAnvil() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", false);
        // Restarting makes the next join a returning one, with the citizen read back from file.
        server.restart();

        String join = server.run("join Ann");
        assertTrue(join.contains("[Ann] tab-list name: Ann Lee\n[broadcast] Ann Lee (Ann) has joined the server!"),
                join);
        // A returning citizen gets no anvil and no menu.
        assertFalse(join.contains("opens"), join);
        // Stopping puts the head back through the rebound player, which fails on an unbound one.
        assertTrue(server.stop().endsWith("[server] Stopped\n"));
    }

    @Test
    void headClickOpensTheMainMenuAndItsCompanyButton() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", false);

        // Slot 17 holds the citizen's head.
        String menu = server.run("Ann click 17");
        assertTrue(menu.contains("[Ann] opens \"Main menu\"\n    3: OBSERVER x1 \"Company\""), menu);
        String company = server.run("Ann click 3");
        assertTrue(company.contains("[Ann] opens \"Main Menu / Company\"\n    3: OAK_SIGN x1 \"Find a job\"\n"
                + "    4: ANVIL x1 \"Create\"\n    5: BOOK x1 \"My companies\"\n    6: WRITABLE_BOOK x1 \"List\""),
                company);
    }
}
