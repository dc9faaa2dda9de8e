/*
 * Builds and opens a nine-slot menu for one housing. Slot 0 shows its details, and slot 1 lets the
 * viewer become its occupant. Slot 2 offers a purchase when the housing is for sale and its owner
 * is not the viewer. Slots 6 to 8 let an owning citizen change the prices and the sale flag. Each
 * action updates the housing and saves it. Most actions then call openMenu again, so the details
 * are rebuilt from the new values.
 */
package me.vallero.cs.game.housing;

import java.util.Arrays;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.GoodOwner;
import me.vallero.cs.util.actions.ChatEnterAction;
import me.vallero.cs.util.actions.menu.BooleanMenuAction;
import me.vallero.cs.util.menu.ClickableItem;
import me.vallero.cs.util.menu.SimpleItem;
import me.vallero.cs.util.menu.SimpleMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class HousingMenus {
    public static void openMenu(Housing housing, Player p) {
        SimpleMenu menu = new SimpleMenu("Housing - (#" + housing.getId() + ")", 9);
        // General information
        menu.setItem(0, new SimpleItem(Material.PAPER, 1, "§7Information", Arrays.asList("§7Owner: §3" + housing.getOwnerName(),
                "§7Occupant: §3" + housing.getOccupantName(),
                "§7Rent price: §3" + housing.getRentPrice() + " diamonds",
                "§7Purchase price: §3" + (housing.isPurchasable() ? housing.getPurchasePrice() + " diamonds" : "not for sale"))));

        // Rent
        menu.setItem(1, new ClickableItem(new SimpleItem(Material.CLOCK, "§7Rent"), (player) -> {
            // Only an unoccupied housing can be taken. Both branches make the viewer the occupant,
            // save and reopen the menu, so an owner and a stranger end up in the same state.
            if (housing.getOccupant() == null) {
                if (housing.getOwner() != null && housing.getOwner().equals(p)) { // Give the ability of an owner to still
                    // reside in it's housing
                    housing.setOccupant(CitySimulator.getInstance().citizens.get(p.getUniqueId()));
                    housing.save();
                    openMenu(housing, p); // reopen the menu
                    p.sendMessage("§7You're now the occupant of this housing !");
                } else {
                    housing.setOccupant(CitySimulator.getInstance().citizens.get(p.getUniqueId()));
                    housing.save();
                    openMenu(housing, p); // reopen the menu
                    p.sendMessage("§7You're now the occupant of this housing !");
                }
            } else {
                p.sendMessage("§7This housing is already occupied by someone !");
            }
        }));

        // Purchase the place
        if (housing.isPurchasable()
                && (housing.getOwner() == null || !housing.getOwner().equals(p))) {
            // The click handlers act on p, the player the menu was opened for, not on the player
            // argument passed to them.
            menu.setItem(2, new ClickableItem(new SimpleItem(Material.DIAMOND, "§7Purchase"), (player) -> {
                // Ownership goes to the GoodOwner resolved from the viewer's UUID. The menu is not
                // reopened, so the details shown stay stale until it is opened again.
                housing.setOwner(GoodOwner.fromUUID(p.getUniqueId()));
                housing.save();
                p.sendMessage("§7The housing has successfully been purchased !");
            }));
        }
        // Add setters if player is the owning citizen
        if (housing.getOwner() != null && housing.getOwner().getType().equals(GoodOwner.Type.CITIZEN)
                && p.getUniqueId().equals(housing.getOwner().getUniqueId())) {
            menu.setItem(6, new ClickableItem(new SimpleItem(Material.NAME_TAG, "§7Set rent price"), (player) -> {
                // The menu is closed so the player can type in chat; the callback runs later with
                // the entered text.
                p.closeInventory();
                p.sendMessage("§7Enter the new rent price:");
                new ChatEnterAction(player, ChatEnterAction.DataType.INT, (action) -> {
                    // The text is parsed as is, so a negative number becomes the new rent price.
                    int rentPrice = Integer.parseInt(action.getInput());
                    housing.setRentPrice(rentPrice);
                    housing.save();
                    openMenu(housing, p);
                    p.sendMessage("§7The rent price has successfully been changed!");
                });
            }));
            menu.setItem(7, new ClickableItem(new SimpleItem(Material.NAME_TAG, "§7Set purchase price"), (player) -> {
                p.closeInventory();
                p.sendMessage("§7Enter the new purchase price:");
                new ChatEnterAction(player, ChatEnterAction.DataType.INT, (action) -> {
                    int purchasePrice = Integer.parseInt(action.getInput());
                    housing.setPurchasePrice(purchasePrice);
                    housing.save();
                    openMenu(housing, p);
                    p.sendMessage("§7The purchase price has successfully been changed!");
                });
            }));
            menu.setItem(8, new ClickableItem(new SimpleItem(Material.BARRIER, "§7Set purchasable"), (player) -> {
                new BooleanMenuAction(player, "§7Is Purchasable?", action -> {
                    // The chosen answer becomes the new flag; false hides slot 2 and drops the
                    // purchase price from the sign.
                    boolean purchasable = action.getInput();
                    housing.setPurchasable(purchasable);
                    housing.save();
                    openMenu(housing, p);
                    p.sendMessage("§7The housing purchase policy has successfully been changed!");
                });
            }));
        }
        // The menu is shown as built from the housing's state at this moment; callbacks rebuild it
        // by calling openMenu again instead of editing this instance.
        menu.openInventory(p);
    }
}
