// Stand-in for Citizens: the trait that lets a player ride and steer an NPC.
package net.citizensnpcs.trait;

import net.citizensnpcs.api.trait.Trait;

public class Controllable extends Trait {
}
