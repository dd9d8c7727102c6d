package app.job;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * The event loop's field that delayed tasks read: whether it has completed.
 */
public class EventLoop {
    // Non-zero once the loop has completed; tasks are no longer queued then.
    private volatile int _isCompleted;

    public static final AtomicIntegerFieldUpdater completedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(EventLoop.class, "_isCompleted");
}
