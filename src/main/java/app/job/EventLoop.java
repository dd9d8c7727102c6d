package app.job;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The event loop's fields that delayed tasks read: its queue head and whether it has completed.
 */
public class EventLoop {
    private volatile Object _next;
    // Non-zero once the loop has completed; tasks are no longer queued then.
    private volatile int _isCompleted;

    public static final AtomicReferenceFieldUpdater nextRef =
            AtomicReferenceFieldUpdater.newUpdater(EventLoop.class, Object.class, "_next");

    public static final AtomicIntegerFieldUpdater completedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(EventLoop.class, "_isCompleted");
}
