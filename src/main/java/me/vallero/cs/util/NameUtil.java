/*
 * Draws a random first or last name from two fixed lists of fifteen names. MathUtil.random covers
 * each list's whole index range. NameType declares the FULL_NAME and REDUCED_NAME forms.
 */
package me.vallero.cs.util;

public class NameUtil {

    private static final String[] FIRST_NAMES = {"Ann", "Ben", "Clara", "David", "Emma", "Frank", "Grace",
            "Henry", "Julia", "Louis", "Maria", "Paul", "Rose", "Sam", "Tom"};
    private static final String[] LAST_NAMES = {"Baker", "Brown", "Clark", "Davis", "Evans", "Green", "Hall",
            "Hill", "King", "Lee", "Miller", "Moore", "Smith", "Taylor", "Wood"};

    public static String generateFirstName() {
        // length - 1 because random includes both ends, so indexes run 0 to 14.
        return FIRST_NAMES[MathUtil.random(0, FIRST_NAMES.length - 1)];
    }

    public static String generateLastName() {
        return LAST_NAMES[MathUtil.random(0, LAST_NAMES.length - 1)];
    }

    public enum NameType {
        FULL_NAME, REDUCED_NAME
    }
}
