/*
 * Starts an APK update download through the system DownloadManager and posts the notifications
 * that go with it. startDownload stores the enqueued id in downloadId, and UpdateDownloadReceiver
 * compares each completion broadcast against that id, so only the most recent enqueue is acted on.
 * isDownloading is cleared here when enqueueing fails and by the receiver on completion. Each
 * notification here uses id 6001, so progress, failure and permission prompts replace one another
 * instead of stacking.
 */
package app.update

import android.app.DownloadManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat

object AutoUpdateManager {

    @JvmField val lock = Any()

    /**
     * -1 means nothing has been enqueued yet.
     */
    var downloadId: Long = -1
    @JvmField var isDownloading = false
    @JvmField val downloadReceiver = UpdateDownloadReceiver()
    @JvmField var pendingChangelog: String? = null
    @JvmField var pendingDownloadUrl: String? = null
    @JvmField var pendingVersion: String? = null

    @JvmStatic fun startDownload(context: Context, url: String, version: String, description: String) {
        // Dots become underscores, so version 2.3.1 yields the file name xds_rider_v2_3_1.apk.
        val safeVersion = version.replace(".", "_")
        val apkName = "xds_rider_v${safeVersion}.apk"

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("下载骑手App v$version")
            setDescription(if (description.isNotEmpty()) description else "正在下载更新...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The app's external files Downloads directory is where the receiver searches for the
            // finished APK.
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName)
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
        }
        try {
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // A later call overwrites this id, after which an earlier download's completion
            // broadcast is ignored by the receiver.
            downloadId = dm.enqueue(request)
            Log.d("AutoUpdateManager", "开始下载 APK: $url，downloadId=$downloadId")
            showProgressNotification(context, version)
        } catch (e: Exception) {
            // Enqueueing failed, so the flag is cleared and a failure notice takes id 6001.
            isDownloading = false
            Log.e("AutoUpdateManager", "启动 APK 下载失败: ${e.message}")
            showFailureNotification(context)
        }
    }

    /**
     * Posts a dismissable high-priority notice under id 6001, replacing whatever update
     * notification is showing; posting errors are swallowed.
     */
    fun showFailureNotification(context: Context) {
        val notification = NotificationCompat.Builder(context, "download_channel").apply {
            setSmallIcon(android.R.drawable.ic_dialog_alert)
            setContentTitle("下载失败")
            setContentText("更新包下载失败，请检查网络后重试")
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
        }.build()
        try {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(6001, notification)
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * The notice is ongoing, so the user cannot swipe it away; it stays until a later notification
     * with id 6001 replaces it or it is cancelled.
     */
    fun showProgressNotification(context: Context, version: String) {
        val notification = NotificationCompat.Builder(context, "download_channel").apply {
            setSmallIcon(android.R.drawable.stat_sys_download)
            setContentTitle("正在下载更新")
            setContentText("骑手App v$version 下载中，请稍候...")
            setPriority(NotificationCompat.PRIORITY_LOW)
            setOngoing(true)
        }.build()
        try {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(6001, notification)
        } catch (e: Exception) {
            // ignore
        }
    }

    @JvmStatic fun requestInstallPermission(context: Context) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, unknown-source install permission is granted per app, and the
            // package: URI opens this app's own settings page.
            intent.action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
            intent.data = Uri.parse("package:${context.packageName}")
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later.
        val pi = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, "install_channel").apply {
            setSmallIcon(android.R.drawable.ic_dialog_info)
            setContentTitle("需要授权才能自动安装")
            setContentText("请点击此处开启「安装未知应用」权限")
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentIntent(pi)
            setAutoCancel(true)
        }.build()
        try {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(6001, notification)
        } catch (e: Exception) {
            // ignore
        }
    }
}
