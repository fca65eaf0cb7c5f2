// Stand-in for Minecraft's server (not the game's code): a tick count and a queue of tasks.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs queued tasks as its ticks come.
 */
public class MinecraftServer {

    private final List<TickTask> pending = new ArrayList<>();
    private int tickCount;

    public int getTickCount() {
        return tickCount;
    }

    public void execute(TickTask task) {
        pending.add(task);
    }

    public int getPendingTasksCount() {
        return pending.size();
    }

    /** Advances the tick count, then runs each queued task whose tick has come, in the order queued. */
    public void tick() {
        tickCount++;
        List<TickTask> due = pending.stream().filter(t -> t.tick() <= tickCount).toList();
        pending.removeAll(due);
        due.forEach(t -> t.runnable().run());
    }
}
