/*
 * Receives plugin channel messages, and the handler ignores every channel, player and payload.
 */
package me.vallero.cs.listeners;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PluginMessageEvent implements PluginMessageListener {

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
    }
}
