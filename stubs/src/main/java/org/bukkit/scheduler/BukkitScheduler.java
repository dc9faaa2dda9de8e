// Stand-in for the Bukkit API: runs tasks on the server's ticks (a task asked for now runs on the next tick).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

import standin.ConsoleServer;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        return runTaskLater(plugin, runnable, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay));
        tasks.add(task);
        return task;
    }

    /** One server tick: runs the tasks that are due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        List<BukkitTask> due = new ArrayList<>();
        for (BukkitTask task : tasks)
            if (task.tick <= currentTick) due.add(task);
        tasks.removeAll(due);
        for (BukkitTask task : due) {
            if (task.isCancelled()) continue;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                ConsoleServer.print("A scheduled task generated an exception");
                ConsoleServer.trace(e);
            }
        }
    }
}
