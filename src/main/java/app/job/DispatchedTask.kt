/*
 * Runs a dispatched continuation on a worker thread. run calls takeState, installs the
 * continuation's thread context and resumes the wrapped continuation with the stored exception,
 * the successful value or the job's cancellation cause. Subclasses supply the delegate, the state
 * and the cancellation hook. Any throwable that escapes this, including one from
 * taskContext.afterTask, is wrapped and reported through handleFatalException.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.job

import java.util.concurrent.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : SchedulerTask(0L, NonBlockingContext) {
    /**
     * Called when this task was cancelled while it was being dispatched.
     */
    internal abstract fun cancelCompletedResult(takenState: Any?, cause: CancellationException)

    /**
     * A state counts as failed only when it is a CompletedExceptionally; null and any other value
     * are treated as success.
     */
    public open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    public open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    internal abstract val delegate: Continuation<T>

    /**
     * Called from [run]
     */
    internal abstract fun takeState(): Any?

    public override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val continuationContext = continuation.context
            val oldValue = updateThreadContext(continuationContext, delegate.countOrElement)
            // An undispatched coroutine may take over restoring the thread context
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                // When a completion takes over restoring the context, oldValue is handed to it,
                // and the finally block below restores only if clearThreadContext returns true.
                continuation.updateUndispatchedCompletion(continuationContext, oldValue)
            } else {
                null
            }
            try {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                // Cancellation is checked only when no exception was stored and the mode is
                // cancellable. An inactive job lets the subclass drop the taken state, then
                // resumes with the job's cause instead of the value.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    continuation.resumeWithException(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(continuationContext, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // runCatching makes sure afterTask runs even after a fatal error, and keeps its own
            // failure so that both can be reported together.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        // When both fail, the afterTask error is attached as suppressed to the run error, which
        // becomes the reported cause.
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        handleCoroutineException(delegate.context, reason)
    }
}
