/*
 * Holds an empty utility class with no members, state or behaviour.
 */
package me.vallero.cs.util;

public class EntityUtil {

}
