/*
 * A task heap that also carries the time base, which DelayedTask.schedule reads and moves forward
 * while it holds the heap's lock.
 */
package app.job;

import concurrency.TaskHeap;

public final class DelayedTaskHeap extends TaskHeap {
    public long timeBase; // 调度时间基线
}
