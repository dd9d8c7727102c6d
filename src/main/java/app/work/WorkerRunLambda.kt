package app.work

import androidx.work.CoroutineWorker

/**
 * Every call throws IllegalStateException straight to the caller.
 */
suspend fun workerRunLambda(
    lambdaHolder: ResultHolder,
    worker: CoroutineWorker
) {
    // No value is ever produced here, so the holder's future is never set
    val result = throw IllegalStateException("Not implemented")
    lambdaHolder.future.set(result)
}
