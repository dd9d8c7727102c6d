/*
 * Runs the completion of a scoped coroutine through a decision state held in _decision and changed
 * by compare-and-set. If the state is still 0, the completion only moves it to 2 and returns. If
 * the state is 1, the result is wrapped and resumed through the intercepted original continuation.
 * Any other state means a second resumption, which throws.
 */
package app.job;

import kotlinx.coroutines.internal.DispatchedContinuationKt;
import concurrency.ScopedCoroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * 通过 _decision 状态决定恢复时是直接结束还是经原 continuation 恢复的协程。
 */
public final class DecidingCoroutine extends ScopedCoroutine {
    @Override
    public final void handleCompletion(Object result) {
        // Completion takes the same path as a resume, so both are decided by the same state.
        handleResume(result);
    }

    /**
     * Read and written only through decisionUpdater, which needs this volatile int field.
     */
    private volatile int _decision;

    /**
     * 安全操作 decision 状态。
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater =
            AtomicIntegerFieldUpdater.newUpdater(DecidingCoroutine.class, "_decision");

    public DecidingCoroutine(Continuation delegate, CoroutineContext context) {
        super(delegate, context);
    }

    @Override
    public final void handleResume(Object state) {
        // A failed compare-and-set means another thread changed the state in between, so the loop
        // reads it again and decides anew.
        for (; ; ) { // 尝试通过 CAS 更新 _decision 状态
            int current = decisionUpdater.get(this);
            if (current != 0) {
                if (current != 1) {
                    // State 2, or any other value, means this coroutine was already resumed once.
                    throw new IllegalStateException("Already resumed".toString());
                }
                // 已挂起：经原 continuation 恢复
                DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), CoroutineStates.wrapResult(state), null);
                return;
            }
            if (decisionUpdater.compareAndSet(this, 0, 2)) {
                return;
            }
        }
    }
}
