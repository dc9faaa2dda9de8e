/*
 * Enum of message keys; it declares no constants, so it has no values.
 */
package me.vallero.cs.util.lang;

public enum Message {
    ;
}
