package com.ralvatra.housebuilder.tasks;

import net.minecraft.client.Minecraft;

/**
 * A long-running client-side job.
 * TaskManager calls tick() on each of its own ticks until isDone() returns true.
 */
public interface ClientTask {

    /** Advance the task by one tick. */
    void tick(Minecraft mc);

    /** True when the task has finished (or failed). */
    boolean isDone();

    /** Called once when the task ends, whether finished or stopped early. */
    void stop();

    /** Human-readable name of the task. */
    String getName();
}
