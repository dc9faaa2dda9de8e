// Stand-in for the Bukkit API: a block of the stand-in world; equal to any block at the same place.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String key() {
        return x + "," + y + "," + z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.types.getOrDefault(key(), Material.AIR);
    }

    public void setType(Material type) {
        if (type == Material.AIR)
            world.types.remove(key());
        else
            world.types.put(key(), type);
        if (type.isSign())
            world.lines.putIfAbsent(key(), new String[] {"", "", "", ""});
        else
            world.lines.remove(key());
    }

    public BlockState getState() {
        return getType().isSign() ? new Sign(this, world.lines.get(key()).clone()) : new BlockState(this);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Block)) return false;
        Block other = (Block) object;
        return world == other.world && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }
}
