// Stand-in for the Bukkit API: unregistering a listener from every event.
package org.bukkit.event;

import standin.ConsoleServer;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        ConsoleServer.get().pluginManager.unregister(listener);
    }
}
