/*
 * Runs as the deferred boot job. It starts the app's location service and reports success unless
 * that call throws.
 */
package com.brivavio.rider.util

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brivavio.rider.XDSRiderApp

class LocationStartWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val app = XDSRiderApp.instance

        app.startLocationService()
        return Result.success()
    }
}
