package app.compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the two channels the app posts to on its own: new orders and the location service.
 */
object ChannelCompat {
    const val ORDER_CHANNEL_ID = "new_order_channel"
    const val BACKGROUND_CHANNEL_ID = "location_service_channel"

    /** Notification channels exist from Android 8.0 (API 26) on. */
    fun ensureChannelSupport() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "Notification channels need API 26" }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createOrderChannel(): NotificationChannel =
        NotificationChannel(ORDER_CHANNEL_ID, "新订单通知", NotificationManager.IMPORTANCE_HIGH)

    @RequiresApi(Build.VERSION_CODES.O)
    fun configureOrderChannel(channel: NotificationChannel) {
        channel.description = "有新订单分配时提醒"
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun completeOrderChannel(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createBackgroundChannel(): NotificationChannel =
        NotificationChannel(BACKGROUND_CHANNEL_ID, "位置服务", NotificationManager.IMPORTANCE_LOW)

    @RequiresApi(Build.VERSION_CODES.O)
    fun configureBackgroundChannel(channel: NotificationChannel) {
        channel.description = "配送中持续上传骑手位置"
        channel.setShowBadge(false)
    }
}
