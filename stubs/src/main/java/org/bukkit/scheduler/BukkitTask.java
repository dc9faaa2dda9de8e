// Stand-in for the Bukkit API: a scheduled task, run once on its tick unless cancelled.
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable runnable;
    final long tick;
    private boolean cancelled;

    BukkitTask(Runnable runnable, long tick) {
        this.runnable = runnable;
        this.tick = tick;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
