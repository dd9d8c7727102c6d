package app.job;

import concurrency.Marker;

import kotlin.ResultKt;

/**
 * State markers and result wrapping shared by the job classes.
 */
public final class CoroutineStates {
    private CoroutineStates() {
    }

    /** Put in a delayed task's heap slot once the task is disposed. */
    public static final Marker disposedMarker = new Marker("REMOVED_TASK");

    /**
     * The Result a finished coroutine's state resumes its caller with: the failure for an
     * exceptional state, otherwise the state itself as the value.
     */
    public static Object wrapResult(Object state) {
        if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            return ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause);
        }
        return state;
    }
}
