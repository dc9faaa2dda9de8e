// Stand-in for the Bukkit API: the one world of the stand-in server, holding the blocks that are not air.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final String name;
    /** Blocks by "x,y,z": material, and the four lines of a sign. */
    public final Map<String, Material> types = new LinkedHashMap<>();
    public final Map<String, String[]> lines = new LinkedHashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }
}
