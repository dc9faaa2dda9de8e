// Stand-in for the Citizens API: the entry point to the NPC registry.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

import standin.ConsoleServer;

public final class CitizensAPI {
    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return ConsoleServer.get().npcs;
    }
}
