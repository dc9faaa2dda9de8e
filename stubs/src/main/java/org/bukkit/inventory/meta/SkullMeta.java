// Stand-in for the Bukkit API: the meta of a player head, naming its owner.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }
}
