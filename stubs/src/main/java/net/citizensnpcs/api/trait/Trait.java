// Stand-in for the Citizens API: a piece of state or behaviour attached to an NPC.
package net.citizensnpcs.api.trait;

import net.citizensnpcs.api.npc.NPC;

public abstract class Trait {
    protected NPC npc;

    public NPC getNPC() {
        return npc;
    }

    public void linkToNPC(NPC npc) {
        this.npc = npc;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    /** How the stand-in prints and saves the trait. */
    @Override
    public String toString() {
        return getName();
    }
}
