package util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The continuation wrapped by its context's dispatcher, as kotlin's intercepted(). */
    public static Continuation interceptedContinuation(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
