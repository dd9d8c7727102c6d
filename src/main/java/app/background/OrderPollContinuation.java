/*
 * Continuation state for OrderPollWorker.doWork: it stores the value a suspended call resumed with
 * plus a state label, then re-enters doWork with itself as the continuation.
 */
package app.background;

import com.brivavio.rider.OrderPollWorker;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderPollContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OrderPollWorker worker;

    public OrderPollContinuation(OrderPollWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks this call as a resumption
        label |= 0x80000000;
        return worker.doWork(this);
    }
}
