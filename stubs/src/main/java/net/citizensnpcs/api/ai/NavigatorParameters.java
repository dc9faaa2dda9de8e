// Stand-in for the Citizens API: path-finding settings (kept, not used by the stand-in's straight walk).
package net.citizensnpcs.api.ai;

public class NavigatorParameters {
    private StuckAction stuckAction;
    private float range = 25;
    private boolean newPathfinder;

    public NavigatorParameters stuckAction(StuckAction action) {
        stuckAction = action;
        return this;
    }

    public NavigatorParameters range(float range) {
        this.range = range;
        return this;
    }

    public NavigatorParameters useNewPathfinder(boolean use) {
        newPathfinder = use;
        return this;
    }
}
