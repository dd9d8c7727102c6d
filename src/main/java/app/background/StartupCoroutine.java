/*
 * Coroutine body that runs StartupUpdate.check on the captured app once and completes with Unit;
 * it has no suspension point of its own. create copies the app into a fresh instance bound to the
 * given continuation. invoke builds such an instance and starts it immediately with Unit as its
 * resume value.
 */
package app.background;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import com.brivavio.rider.XDSRiderApp;

import app.update.StartupUpdate;

import kotlin.Unit;

public final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final XDSRiderApp app;

    public StartupCoroutine(XDSRiderApp paramApp, Continuation paramContinuation) {
        super(2, paramContinuation);
        app = paramApp;
    }

    @Override
    public final Continuation create(Object paramObject, Continuation paramContinuation) {
        return new StartupCoroutine(app, paramContinuation);
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        return ((StartupCoroutine) create((CoroutineScope) paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        // Rethrows at once if the coroutine was resumed with a failure result, before the check
        // runs.
        ResultKt.throwOnFailure(paramObject);
        StartupUpdate.check(app);
        return Unit.INSTANCE;
    }
}
