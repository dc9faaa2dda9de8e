// Stand-in for the Citizens API: walks an NPC to its target, which it reaches on the next tick.
package net.citizensnpcs.api.ai;

import org.bukkit.Bukkit;
import org.bukkit.Location;

import net.citizensnpcs.api.npc.NPC;

import standin.ConsoleServer;

public class Navigator {
    private final NPC npc;
    private final NavigatorParameters parameters = new NavigatorParameters();

    public Navigator(NPC npc) {
        this.npc = npc;
    }

    public NavigatorParameters getDefaultParameters() {
        return parameters;
    }

    public void setTarget(Location target) {
        Location to = target.clone();
        Bukkit.getScheduler().runTask(null, () -> {
            if (!npc.isSpawned()) return;
            npc.getEntity().teleport(to);
            ConsoleServer.print("NPC " + npc.getName() + " walked to " + to);
        });
    }
}
