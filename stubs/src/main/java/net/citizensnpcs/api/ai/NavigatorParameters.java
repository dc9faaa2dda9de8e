// Stand-in for the Citizens API: path-finding settings, which the stand-in's straight walk does not need.
package net.citizensnpcs.api.ai;

public class NavigatorParameters {
    public NavigatorParameters stuckAction(StuckAction action) {
        return this;
    }

    public NavigatorParameters range(float range) {
        return this;
    }

    public NavigatorParameters useNewPathfinder(boolean use) {
        return this;
    }
}
