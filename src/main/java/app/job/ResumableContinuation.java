package app.job;

import kotlin.coroutines.Continuation;

/**
 * Resumes a continuation on the calling thread, without going through its dispatcher.
 */
public final class ResumableContinuation implements Resumable {
    public final Continuation continuation;

    public ResumableContinuation(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void resumeUndispatched(Object value) {
        continuation.resumeWith(value);
    }
}
