// CoroutineWorker keeps its result future internal; this copy of its startWork body completes it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.work

import androidx.work.CoroutineWorker

suspend fun workResultCoroutine(worker: CoroutineWorker) {
    // Catching Throwable sends every failure, cancellation included, into the future rather than
    // upward.
    try {
        val result = worker.doWork()
        worker.future.set(result)
    } catch (e: Throwable) {
        worker.future.setException(e)
    }
}
