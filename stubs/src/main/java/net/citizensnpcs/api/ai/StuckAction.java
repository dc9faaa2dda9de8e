// Stand-in for the Citizens API: what an NPC does when its path is blocked.
package net.citizensnpcs.api.ai;

import net.citizensnpcs.api.npc.NPC;

public interface StuckAction {
    boolean run(NPC npc, Navigator navigator);
}
