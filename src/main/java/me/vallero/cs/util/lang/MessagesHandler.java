/*
 * Static table from language to per-message text; the field is null until something assigns it.
 */
package me.vallero.cs.util.lang;

import java.util.HashMap;

public class MessagesHandler {

    public static HashMap<Lang, HashMap<Message, String>> messages;

}
