// Stand-in for Citizens: the trait naming the skin an NPC wears.
package net.citizensnpcs.trait;

import net.citizensnpcs.api.trait.Trait;

public class SkinTrait extends Trait {
    private String skinName;

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    @Override
    public String toString() {
        return "SkinTrait(" + skinName + ")";
    }
}
