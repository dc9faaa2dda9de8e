/*
 * Checks NPC interaction and player damage on a TestServer. Right-clicking an NPC gives it the
 * Controllable trait and a skin, and takes items held by the player into its equipment slots.
 * Suffocation damage to players is cancelled, while fall damage still applies.
 */
package me.vallero.cs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntityTest {
    @TempDir
    File folder;

    @Test
    void rightClickedNpcBecomesControllableAndTakesTheHeldItem() throws Exception {
        TestServer server = new TestServer(folder);
        server.citizen("Ann", true);
        String name = CommandsTest.npcName(server.run("Ann /citizen new"));
        String interact = "Ann interact " + name;
        String npcs = server.run(interact, "Ann hold STICK", interact, "Ann hold SPLASH_POTION", interact,
                "Ann hold AIR", interact, "npcs");
        // After the stick, splash potion and air, the equipment is empty.
        assertTrue(npcs.contains("traits [Controllable, SkinTrait(ExampleSkin), Equipment{}]"), npcs);

        npcs = server.run("Ann hold DIAMOND_HELMET", interact, "Ann hold IRON_CHESTPLATE", interact,
                "Ann hold IRON_LEGGINGS", interact, "Ann hold DIAMOND_BOOTS", interact, "Ann hold SHIELD", interact,
                "Ann hold APPLE", interact, "npcs");
        // Each armour piece lands in its body slot, the shield in the off hand, and the apple last
        // in the main hand.
        assertTrue(npcs.contains("Equipment{HAND=APPLE, HELMET=DIAMOND_HELMET, CHESTPLATE=IRON_CHESTPLATE, "
                + "LEGGINGS=IRON_LEGGINGS, BOOTS=DIAMOND_BOOTS, OFF_HAND=SHIELD}"), npcs);

        // A skin given otherwise is kept.
        server.stop();
        Path saves = folder.toPath().resolve("plugins/Citizens/saves.yml");
        // The file is edited while the server is stopped, so the NPC loads with a different skin.
        // The next interaction keeps that skin instead of setting ExampleSkin.
        Files.writeString(saves, Files.readString(saves).replace("SkinTrait: ExampleSkin", "SkinTrait: Other"));
        server.start();
        npcs = server.run("join Ann", interact, "npcs");
        assertTrue(npcs.contains("SkinTrait(Other)"), npcs);
    }

    @Test
    void suffocationDamageToPlayersIsCancelled() throws Exception {
        TestServer server = new TestServer(folder);
        String damage = server.run("join Ann", "Ann damage SUFFOCATION", "Ann damage FALL");
        // FALL still deals its 1.0 damage, so only suffocation is cancelled.
        assertTrue(damage.contains("[Ann] takes no damage from SUFFOCATION")
                && damage.contains("[Ann] takes 1.0 damage from FALL"), damage);
    }
}
