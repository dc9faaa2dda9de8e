// Stand-in for the Citizens API: fired once Citizens has enabled and loaded its NPCs.
package net.citizensnpcs.api.event;

import org.bukkit.event.Event;

public class CitizensEnableEvent extends Event {
}
