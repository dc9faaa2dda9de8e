/*
 * Drives the plug-in's housing feature with typed lines on a TestServer in a temporary folder,
 * then checks what the server printed. Each housing comes from the housing helper, so every test
 * starts from the same rent and purchase prices. The first test follows one sign menu from renting
 * through buying to the owner's price and for-sale edits. The second checks that the bed and sign
 * positions are read back after a restart.
 */
package me.vallero.cs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HousingTest {
    @TempDir
    File folder;

    @Test
    void signMenuRentsSellsAndLetsTheOwnerSetPrices() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", true);
        server.citizen("Bob", false);
        // The helper answers 500 and then 20 in chat, and the sign then reads "20d/500d": rent
        // comes first and the purchase price second.
        housing(server, "1 64 1", "1 64 3", "OAK_SIGN");

        String menu = server.run("Bob rightclick 1 64 3");
        // Bob is not op, so his menu offers Rent and Purchase but no owner buttons, which start at
        // slot 6.
        assertTrue(menu.contains("[Bob] opens \"Housing - (#1)\"") && menu.contains("1: CLOCK x1 \"Rent\"")
                && menu.contains("2: DIAMOND x1 \"Purchase\"") && !menu.contains("6: NAME_TAG"), menu);
        String rent = server.run("Bob click 1", "Bob close");
        // The sign reads "[#id] | owner | occupant | rent/purchase", with names shortened to
        // initial and last name. After Bob rents, the owner is still None and the occupant is
        // B.Lee.
        assertTrue(rent.contains("sign at 1 64 3: [#1] | None | B.Lee | 20d/500d")
                && rent.contains("[Bob] You're now the occupant of this housing !"), rent);
        // Ann cannot rent because Bob already occupies the housing.
        assertTrue(server.run("Ann rightclick 1 64 3", "Ann click 1").contains("[Ann] This housing is already occupied by someone !"));
        String purchase = server.run("Ann click 2", "Ann close");
        // Buying sets Ann as owner (A.Lee) and keeps Bob as the occupant.
        assertTrue(purchase.contains("sign at 1 64 3: [#1] | A.Lee | B.Lee | 20d/500d")
                && purchase.contains("[Ann] The housing has successfully been purchased !"), purchase);

        menu = server.run("Ann rightclick 1 64 3");
        // As owner, Ann sees the two price buttons and the for-sale toggle, and no longer sees
        // Purchase.
        assertTrue(menu.contains("6: NAME_TAG x1 \"Set rent price\"") && menu.contains("7: NAME_TAG x1 \"Set purchase price\"")
                && menu.contains("8: BARRIER x1 \"Set purchasable\"") && !menu.contains("2: DIAMOND"), menu);
        // Each NAME_TAG click is answered by the next chat line. The sign is rewritten after each
        // answer, so both 25d/500d and 25d/600d appear in order.
        String prices = server.run("Ann click 6", "Ann chat 25", "Ann click 7", "Ann chat 600");
        assertTrue(prices.contains("sign at 1 64 3: [#1] | A.Lee | B.Lee | 25d/500d")
                && prices.contains("sign at 1 64 3: [#1] | A.Lee | B.Lee | 25d/600d")
                && prices.contains("[Ann] The purchase price has successfully been changed!"), prices);
        String closed = server.run("Ann click 8", "Ann click 2");
        // With purchase turned off, the sign ends after the rent ("25d" and a newline), and the
        // purchase price shows as not for sale.
        assertTrue(closed.contains("[Ann] opens \"Is Purchasable?\"") && closed.contains("sign at 1 64 3: [#1] | A.Lee | B.Lee | 25d\n")
                && closed.contains("Purchase price: not for sale"), closed);
        menu = server.run("Bob rightclick 1 64 3");
        // While the housing is not for sale, a non-owner sees neither the Purchase button nor the
        // owner buttons.
        assertFalse(menu.contains("2: DIAMOND") || menu.contains("6: NAME_TAG"), menu);
        // Turning sale back on shows 600 again, so the earlier purchase price is kept while the
        // housing is off sale.
        assertTrue(server.run("Ann click 8", "Ann click 6").contains("sign at 1 64 3: [#1] | A.Lee | B.Lee | 25d/600d"));
        // A click in the player's own inventory below is left to the player and answers no prompt.
        String own = server.run("Ann hold STONE", "Ann click 9", "Ann click 8", "Ann hold STONE", "Ann click 9");
        // The echoed "> Ann click 8" right after the first take, and the output ending on the
        // second take, show that neither click on slot 9 printed anything more.
        assertTrue(own.contains("[Ann] takes STONE x1 from slot 9\n> Ann click 8")
                && own.endsWith("[Ann] takes STONE x1 from slot 9\n"), own);
    }

    @Test
    void bedAndSignLocationsComeBackAfterARestart() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", true);
        // The same flow uses negative coordinates and a wall sign.
        housing(server, "-4 70 -8", "-4 70 -6", "SPRUCE_WALL_SIGN");
        String info = server.run("/housing info 1");
        // Locations print as world:x:y:z:yaw:pitch.
        assertTrue(info.contains("bed: world:-4.0:70.0:-8.0:0.0:0.0\n  sign: world:-4.0:70.0:-6.0:0.0:0.0"), info);

        server.restart();
        // The info text after the restart must match the text before it exactly.
        assertEquals(info, server.run("/housing info 1"));
        // Ann has to join again after the restart. The right-click still opens the menu, so the
        // sign position is tied to the housing again after loading.
        assertTrue(server.run("join Ann", "Ann rightclick -4 70 -6").contains("[Ann] opens \"Housing - (#1)\""));
    }

    /**
     * Order matters: the bed is broken before the sign, and the chat answers come as purchase
     * price (500) and then rent (20). The helper assumes that Ann already exists.
     */
    static void housing(TestServer server, String bed, String sign, String signMaterial) {
        server.run("setblock " + bed + " RED_BED", "setblock " + sign + " " + signMaterial, "Ann /housing new",
                "Ann break " + bed, "Ann break " + sign, "Ann chat 500", "Ann chat 20");
    }
}
