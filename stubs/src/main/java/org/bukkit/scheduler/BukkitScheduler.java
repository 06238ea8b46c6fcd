// Stand-in for Bukkit's BukkitScheduler: sync repeating tasks, run by the server's ticks. A period of
// 0 or less runs the task every tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Object[]> tasks = new ArrayList<Object[]>();
    private long tick;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period repeats every tick here; Bukkit runs such a task once.
        tasks.add(new Object[] { plugin, task, tick + Math.max(0, delay), Math.max(1, period) });
        return tasks.size();
    }

    public void tick() {
        tick++;
        for (Object[] task : new ArrayList<Object[]>(tasks)) {
            if (tick < (Long) task[2]) continue;
            task[2] = tick + (Long) task[3];
            try {
                ((Runnable) task[1]).run();
            } catch (RuntimeException e) {
                ((Plugin) task[0]).getLogger().log(Level.SEVERE, "Task threw an exception", e);
            }
        }
    }
}
