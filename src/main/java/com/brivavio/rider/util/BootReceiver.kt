/*
 * Restarts location tracking after device boot for a signed-in rider who is not resting. On
 * Android 12 and later it queues a uniquely named LocationStartWorker job with a five-second
 * delay. On older versions it calls the app directly.
 */
package com.brivavio.rider.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.brivavio.rider.XDSRiderApp
import java.util.Collections
import java.util.concurrent.TimeUnit
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // With no token or a "resting" status, nothing is started.
        if (XDSRiderApp.authToken == null) return
        if (XDSRiderApp.riderStatus == "resting") return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+：延迟并使用 WorkManager
            val builder = OneTimeWorkRequest.Builder(LocationStartWorker::class.java)
            val unit = TimeUnit.SECONDS
            // 初始延迟 5 秒
            builder.setInitialDelay(5L, unit)
            // This check runs after the delay is set. It throws IllegalArgumentException if now
            // plus 5000 ms would overflow a Long.
            require(Long.MAX_VALUE - System.currentTimeMillis() > unit.toMillis(5L)) {
                "The given initial delay is too large and will cause an overflow!"
            }
            val work = builder.build()
            val workManager = WorkManager.getInstance(context)
            val list = Collections.singletonList(work)
            // 以唯一名称排队执行
            workManager.enqueueUniqueWork("boot_location_start", ExistingWorkPolicy.KEEP, list)
        } else {
            XDSRiderApp.instance.startLocationService()
        }
    }
}
