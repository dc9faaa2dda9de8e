/*
 * Provides world helpers: a fixed list of sign materials, and a colon-separated text form for
 * locations that round-trips through the two conversion methods.
 */
package me.vallero.cs.util;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class WorldUtil {

    public static class Materials{

        /**
         * This public mutable list is filled once in the static block with all sixteen standing
         * and wall variants of the eight wood types.
         */
        public static ArrayList<Material> SIGNS = new ArrayList<>();

        static {
            SIGNS.add(Material.OAK_SIGN);
            SIGNS.add(Material.BIRCH_SIGN);
            SIGNS.add(Material.SPRUCE_SIGN);
            SIGNS.add(Material.ACACIA_SIGN);
            SIGNS.add(Material.CRIMSON_SIGN);
            SIGNS.add(Material.JUNGLE_SIGN);
            SIGNS.add(Material.DARK_OAK_SIGN);
            SIGNS.add(Material.WARPED_SIGN);
            SIGNS.add(Material.OAK_WALL_SIGN);
            SIGNS.add(Material.BIRCH_WALL_SIGN);
            SIGNS.add(Material.SPRUCE_WALL_SIGN);
            SIGNS.add(Material.ACACIA_WALL_SIGN);
            SIGNS.add(Material.CRIMSON_WALL_SIGN);
            SIGNS.add(Material.JUNGLE_WALL_SIGN);
            SIGNS.add(Material.DARK_OAK_WALL_SIGN);
            SIGNS.add(Material.WARPED_WALL_SIGN);
        }
    }

    /**
     * The output looks like "world:1.5:64.0:-3.0:90.0:0.0", meaning world, x, y, z, yaw and pitch
     * in that order.
     */
    public static String locationToString(Location location){
        // A null location becomes "", which locationFromString turns back into null.
        if(location == null) return "";
        String world = location.getWorld().getName();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        float yaw = location.getYaw();
        float pitch = location.getPitch();
        return world + ":" + x + ":" + y + ":" + z + ":" + yaw + ":" + pitch;
    }

    /**
     * The input needs at least six colon-separated parts in the order locationToString writes, and
     * fields past the sixth are ignored.
     */
    public static Location locationFromString(String string){
        if(string.isEmpty()) return null;
        String[] location = string.split(":");
        // Bukkit.getWorld returns null for a world that is not loaded, and the Location is then
        // built with a null world.
        World world = Bukkit.getWorld(location[0]);
        double x = Double.valueOf(location[1]);
        double y = Double.valueOf(location[2]);
        double z = Double.valueOf(location[3]);
        float yaw = Float.valueOf(location[4]);
        float pitch = Float.valueOf(location[5]);
        return new Location(world, x, y, z, yaw, pitch);
    }
}
