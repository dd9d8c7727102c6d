package app.channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the update channels: download progress/failure (primary) and install prompts (secondary).
 */
object ChannelSetup {
    const val DOWNLOAD_CHANNEL_ID = "download_channel"
    const val INSTALL_CHANNEL_ID = "install_channel"

    @RequiresApi(Build.VERSION_CODES.O)
    fun createPrimaryChannel(): NotificationChannel =
        NotificationChannel(DOWNLOAD_CHANNEL_ID, "应用更新下载", NotificationManager.IMPORTANCE_LOW)

    @RequiresApi(Build.VERSION_CODES.O)
    fun configurePrimaryChannel(channel: NotificationChannel) {
        channel.description = "新版本下载进度"
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createSecondaryChannel(): NotificationChannel =
        NotificationChannel(INSTALL_CHANNEL_ID, "应用更新安装", NotificationManager.IMPORTANCE_HIGH)

    @RequiresApi(Build.VERSION_CODES.O)
    fun configureSecondaryChannel(channel: NotificationChannel) {
        channel.description = "新版本安装提醒"
    }
}
