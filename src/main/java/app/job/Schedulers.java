package app.job;

import scheduling.DefaultScheduler;
import scheduling.IoScheduler;

/**
 * Holds shared scheduler singletons and no state of its own.
 */
public abstract class Schedulers {

    public static final DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;

    public static final IoScheduler ioScheduler;

    static {
        int processors = ProcessorInfo.count;
        ioScheduler = IoScheduler.INSTANCE;
    }
}
