/*
 * Holds shared references to the library's default and IO coroutine dispatchers, read once when
 * the class is initialized.
 */
package app.job;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class Schedulers {

    public static final CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();

    public static final CoroutineDispatcher ioScheduler;

    static {
        ioScheduler = Dispatchers.getIO();
    }
}
