package com.brivavio.rider.util

import A0.p_2
import A0.v_2
import I0.AppHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.brivavio.rider.XDSRiderApp
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.work.t_2
import app.work.u_2

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Location restarts only after boot, only when logged in, and never while the rider status
        // is resting.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (XDSRiderApp.authToken == null) return
        if (XDSRiderApp.riderStatus == "resting") return

        // Android 12 and later defer the start to a worker; older versions start location at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+：延迟并使用 WorkManager
            val builder = t_2(0, LocationStartWorker::class.java)
            val unit = TimeUnit.SECONDS
            // 初始延迟 5 秒
            builder.c.g = unit.toMillis(5L)
            // Rejects a delay that would overflow when added to the current time.
            require(Long.MAX_VALUE - System.currentTimeMillis() > builder.c.g) {
                "The given initial delay is too large and will cause an overflow!"
            }
            val work = builder.a() as u_2
            val workManager = v_2.c0(context)
            val list = Collections.singletonList(work)
            // 以唯一名称排队执行
            p_2(workManager, "boot_location_start", 2, list).W()
        } else {
            AppHelper.getInstance().startLocation()
        }
    }
}
