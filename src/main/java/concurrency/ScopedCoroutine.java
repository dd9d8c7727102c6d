package concurrency;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/**
 * A coroutine run inside its caller's scope: it finishes by resuming the caller's continuation,
 * so its completion and resumption go to handleCompletion and handleResume.
 */
public abstract class ScopedCoroutine extends AbstractCoroutine<Object> {
    public final Continuation continuation;

    public ScopedCoroutine(Continuation continuation, CoroutineContext context) {
        super(context, true, true);
        this.continuation = continuation;
    }

    public abstract void handleCompletion(Object state);

    public abstract void handleResume(Object state);

    @Override
    protected final void afterCompletion(Object state) {
        handleCompletion(state);
    }

    @Override
    protected final void afterResume(Object state) {
        handleResume(state);
    }

    // Failures go to the caller through the continuation instead of being handled here.
    @Override
    protected final boolean isScopedCoroutine() {
        return true;
    }
}
