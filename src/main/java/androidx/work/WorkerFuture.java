package androidx.work;

/**
 * Completes a Worker's own future (Worker.mFuture, package-private in work-runtime) with the
 * outcome of its doWork(), for app.task.TaskRunnable's Worker branch.
 */
public final class WorkerFuture {

    private WorkerFuture() {
    }

    public static void set(Worker worker, ListenableWorker.Result result) {
        worker.mFuture.set(result);
    }

    public static void setException(Worker worker, Throwable e) {
        worker.mFuture.setException(e);
    }
}
