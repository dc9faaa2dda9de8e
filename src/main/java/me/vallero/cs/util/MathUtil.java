/*
 * Static helpers: two string checks that report whether parsing as an int or as a UUID succeeds,
 * and an integer draw from one shared Random.
 */
package me.vallero.cs.util;

import java.util.Random;
import java.util.UUID;

public class MathUtil {

    private static final Random RANDOM = new Random();

    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isUUID(String input) {
        try {
            UUID.fromString(input);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * @return A random integer between min and max, both included
     */
    public static int random(int min, int max) {
        // Adding 1 makes max reachable: random(0, 14) calls nextInt(15) and gives 0 to 14. If max
        // is below min, nextInt gets a bound of zero or less and throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
