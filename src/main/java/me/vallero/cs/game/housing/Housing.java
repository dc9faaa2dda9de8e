/*
 * Models one housing bound to a bed and a sign block, holding its owner, occupant and prices; it
 * saves and loads itself under its id in the housings configuration. The constructor and every
 * setter for data shown on the sign rewrite the sign at once, so loading a housing refreshes its
 * sign in the world. On load, occupants are looked up in the plugin's citizens table, so citizens
 * must already be loaded. fromSign maps a clicked sign block back to its housing by scanning all
 * loaded housings.
 */
package me.vallero.cs.game.housing;

import java.util.Objects;
import java.util.UUID;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.GoodOwner;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.game.config.HousingsConfiguration;
import me.vallero.cs.util.NameUtil;
import me.vallero.cs.util.WorldUtil;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

/**
 * 
 * Defines who can live where basically. This class contains the housing's
 * ID, its bed and sign, the owner, the occupant and the prices.
 * 
 *
 */
public class Housing {
    private int id;
    private Location bedLocation;
    /**
     * updateSign and clearSign skip their work when this is null or the block no longer holds a
     * sign.
     */
    private Block sign;

    /**
     * Null means unowned; the sign then shows None and the menu shows a blank name.
     */
    private GoodOwner owner;
    private Citizen occupant;
    private int rentPrice;
    private int purchasePrice;
    /**
     * Decides whether the sign shows the purchase price and whether the menu offers a purchase.
     */
    private boolean purchasable;

    /**
     * updateSign runs last, so every field it reads is already set.
     */
    public Housing(int id, Location bedLocation, Block sign, GoodOwner owner, Citizen occupant, int rentPrice,
            int purchasePrice, boolean purchasable) {
        this.id = id;
        this.bedLocation = bedLocation;
        this.sign = sign;
        this.owner = owner;
        this.occupant = occupant;
        this.rentPrice = rentPrice;
        this.purchasePrice = purchasePrice;
        this.purchasable = purchasable;
        updateSign();
    }

    /**
     * Save the data
     */
    public void save() {
        HousingsConfiguration config = CitySimulator.getInstance().getHousingsConfig();
        // The id is the path prefix for every key, e.g. id 12 stores its rent at 12.price.rent;
        // config.save() runs after all keys are set.
        String path = String.valueOf(id);
        config.set(path + ".bedLocation", WorldUtil.locationToString(bedLocation));
        config.set(path + ".signLocation", WorldUtil.locationToString(sign.getLocation()));
        // An empty string stands for no owner / no occupant
        config.set(path + ".owner", owner == null ? "" : owner.getUniqueId().toString());
        config.set(path + ".occupant", occupant == null ? "" : occupant.getUniqueId().toString());
        config.set(path + ".price.rent", rentPrice);
        config.set(path + ".price.purchase", purchasePrice);
        config.set(path + ".price.purchasable", purchasable);
        config.save();
    }

    /**
     * Load the housing from an id in the configuration
     * 
     * @Note: Make sure that the id exists in the configuration, this is not a
     *        check to make sure it exists
     * @param id The housing id
     * @return The loaded housing
     */
    public static Housing load(int id) {
        HousingsConfiguration config = CitySimulator.getInstance().getHousingsConfig();
        String path = String.valueOf(id);
        // The key names and layout must match the ones save writes.
        Location bedLocation = WorldUtil.locationFromString(config.getString(path + ".bedLocation"));
        Block sign = WorldUtil.locationFromString(config.getString(path + ".signLocation")).getBlock();
        GoodOwner owner = null;
        if (!config.getString(path + ".owner").isEmpty())
            owner = GoodOwner.fromUUID(UUID.fromString(config.getString(path + ".owner")));
        Citizen occupant = null;
        if (!config.getString(path + ".occupant").isEmpty()) {
            // The occupant is taken from the citizens already loaded rather than created here.
            occupant = CitySimulator.getInstance().citizens.get(UUID.fromString(config.getString(path + ".occupant")));
        }
        int rentPrice = config.getInt(path + ".price.rent");
        int purchasePrice = config.getInt(path + ".price.purchase");
        boolean purchasable = config.getBoolean(path + ".price.purchasable");
        return new Housing(id, bedLocation, sign, owner, occupant, rentPrice, purchasePrice, purchasable);
    }

    /**
     * Compares each loaded housing's sign block with equals and returns the first match, or null
     * when no housing uses this block.
     */
    public static Housing fromSign(Block sign) {
        for (Housing housing : CitySimulator.getInstance().housings.values())
            if (housing.getSign().equals(sign))
                return housing;
        return null;
    }

    public void clearSign() {
        if (this.sign == null || !(this.sign.getState() instanceof Sign))
            return;
        // Block states are snapshots, so the edits below only reach the world through update().
        Sign sign = (Sign) this.sign.getState();
        sign.setLine(0, "");
        sign.setLine(1, "");
        sign.setLine(2, "");
        sign.setLine(3, "");
        sign.update();
    }

    /**
     * Updates the sign if exist
     */
    public void updateSign() {
        if (sign == null || !(sign.getState() instanceof Sign))
            return;
        Sign sign = (Sign) this.sign.getState();
        sign.setLine(0, "§0[§3#" + id + "§0]");
        sign.setLine(1, "§0" + getOwnerReducedName());
        sign.setLine(2, "§0" + getOccupantReducedName());
        if (purchasable)
            sign.setLine(3, "§3" + rentPrice + "d§0/§3" + purchasePrice + "d");
        else
            sign.setLine(3, "§3" + rentPrice + "d");
        sign.update();
    }

    public boolean isLocated() {
        // && binds before ||, so this is true when the housing is unoccupied or the occupant's
        // UUID equals the owner's. Any occupant of an unowned housing makes it false.
        return occupant == null || owner != null && Objects.equals(owner.getUniqueId(), occupant.getUniqueId());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        updateSign();
    }

    public Location getBedLocation() {
        return bedLocation;
    }

    public void setBedLocation(Location bedLocation) {
        this.bedLocation = bedLocation;
    }

    public Block getSign() {
        return sign;
    }

    public void setSign(Block sign) {
        // The old sign is blanked first so its text does not stay on a block the housing no longer
        // uses.
        clearSign();
        this.sign = sign;
        updateSign();
    }

    public GoodOwner getOwner() {
        return owner;
    }

    public void setOwner(GoodOwner owner) {
        this.owner = owner;
        updateSign();
    }

    public Citizen getOccupant() {
        return occupant;
    }

    public void setOccupant(Citizen occupant) {
        this.occupant = occupant;
        updateSign();
    }

    public int getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(int rentPrice) {
        this.rentPrice = rentPrice;
        updateSign();
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
        updateSign();
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
        updateSign();
    }

    public String getOwnerName() {
        // The full-name getters return an empty string when the field is null, for the menu; the
        // reduced ones return None, for the sign.
        if (owner == null)
            return "";
        return owner.getLabel(NameUtil.NameType.FULL_NAME);
    }

    public String getOwnerReducedName() {
        if (owner == null)
            return "None";
        return owner.getLabel(NameUtil.NameType.REDUCED_NAME);
    }

    public String getOccupantName() {
        if (occupant == null)
            return "";
        return occupant.getLabel(NameUtil.NameType.FULL_NAME);
    }

    public String getOccupantReducedName() {
        if (occupant == null)
            return "None";
        // Builds the first initial plus the last name, e.g. first name Alex and last name Stone
        // give A.Stone; an empty first name makes charAt(0) throw.
        return occupant.getFirstName().charAt(0) + "." + occupant.getLastName();
    }
}
