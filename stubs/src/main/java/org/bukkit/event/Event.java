// Stand-in for the Bukkit API: something that happens, handed to listeners by the plug-in manager.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
