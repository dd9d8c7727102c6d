package com.brivavio.rider.util

import I0.AppHelper
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brivavio.rider.XDSRiderApp
import app.work.g_2
import app.work.o_2

class LocationStartWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    /**
     * Enqueued by BootReceiver on Android 12 and later, five seconds after boot.
     */
    override suspend fun doWork(): Result {
        val app = XDSRiderApp.instance

        AppHelper.getInstance().startLocation()
        return o_2(g_2.c)
    }
}
