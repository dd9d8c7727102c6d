package concurrency;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

/**
 * Resumes a continuation with a result through its dispatcher, cancellably.
 */
public final class ContinuationResumer {
    private ContinuationResumer() {
    }

    public static void resume(Continuation continuation, Object result, Function1 onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result, onCancellation);
    }
}
