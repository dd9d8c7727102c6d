package app.background;

import C3.CoroutineScope;

import coroutines.Continuation;

import o3.SuspendLambda;

import u3.Function2;

import app.work.A_2;

import com.brivavio.rider.XDSRiderApp;

import i3.Unit;

public final class StartupCoroutine extends SuspendLambda implements Function2 {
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
        // Each invocation builds a new instance bound to the same app and runs it once.
        return ((StartupCoroutine) create((CoroutineScope) paramObject1, (Continuation) paramObject2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        // Handles the incoming result first; this body has no suspension points and returns Unit
        // once it has run.
        A_2.U(paramObject);
        S3.d_2.N(app);
        return Unit.a;
    }
}
