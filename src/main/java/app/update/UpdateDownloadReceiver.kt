/*
 * Handles DownloadManager completion broadcasts for the update APK that AutoUpdateManager started.
 * It drops broadcasts whose id differs from AutoUpdateManager.downloadId, then reads the
 * download's status row. On success it finds the file in the app's external Downloads directory,
 * logs its SHA-256, launches the package installer and posts a tap-to-install notice. When the
 * status is unsuccessful, the URI is missing or the file is not found, it posts
 * AutoUpdateManager's failure notice instead; every notice reuses id 6001 and replaces the
 * progress one.
 */
package app.update

import android.app.DownloadManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.util.Log
import androidx.core.app.NotificationCompat
import com.brivavio.rider.util.ByteArrays
import java.io.FileInputStream
import java.security.MessageDigest

class UpdateDownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // Completions of other downloads in the system, or of update downloads superseded by a
        // newer enqueue, stop here.
        if (id != AutoUpdateManager.downloadId) return

        Log.d("AutoUpdateManager", "下载完成，ID=$id")
        // Cleared before the status is read, so a failed download also ends the downloading state.
        AutoUpdateManager.isDownloading = false

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        val query = DownloadManager.Query().setFilterById(id)
        val cursor: Cursor? = dm.query(query)

        // An empty cursor posts no notification at all, so the ongoing progress notice stays.
        if (cursor != null && cursor.moveToFirst()) {
            val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            val status = cursor.getInt(statusIndex)

            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Log.d("AutoUpdateManager", "下载成功")
                val dmInstance = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                if (dmInstance != null) {
                    val uri = dmInstance.getUriForDownloadedFile(AutoUpdateManager.downloadId)
                    if (uri == null) {
                        Log.e("AutoUpdateManager", "无法获取下载文件 URI")
                        AutoUpdateManager.showFailureNotification(context)
                    } else {
                        // 完整性校验
                        val dlDir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)
                        // This download's local file path, used to pick the matching entry from
                        // the directory listing rather than any other file there.
                        val localPath = android.net.Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) ?: "").path
                        // If the directory is unavailable, listFiles returns null, or nothing
                        // matches, apkFile is null and the failure branch runs.
                        val apkFile = dlDir?.listFiles(ApkFileFilter())?.firstOrNull { it.path == localPath }
                        if (apkFile != null && apkFile.exists()) {
                            try {
                                val inputStream = FileInputStream(apkFile)
                                val digest = MessageDigest.getInstance("SHA-256")
                                // Reading in 8 KB chunks keeps memory flat for large APKs; read
                                // returns -1 at end of stream, which ends the loop.
                                val buffer = ByteArray(8192)
                                var bytesRead: Int
                                while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                    digest.update(buffer, 0, bytesRead)
                                }
                                inputStream.close()
                                val hash = digest.digest()
                                val hashHex = ByteArrays.toHex(hash)
                                // The hash is only logged and hashing errors are only logged, so
                                // installation below goes ahead either way.
                                Log.d("AutoUpdateManager", "APK SHA-256: $hashHex")
                            } catch (e: Exception) {
                                Log.e("AutoUpdateManager", "APK 完整性校验失败: ${e.message}")
                            }

                            Log.d("AutoUpdateManager", "触发安装 APK: $uri")
                            // ACTION_VIEW with the package-archive MIME type opens the system
                            // installer. The read-URI grant lets it open the DownloadManager URI,
                            // and NEW_TASK is needed because a receiver context has no activity
                            // task.
                            val installIntent = Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(uri, "application/vnd.android.package-archive")
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            try {
                                // Launch errors are only logged; the notification below still
                                // gives a tap route to the same installer intent.
                                context.startActivity(installIntent)
                            } catch (e: Exception) {
                                Log.e("AutoUpdateManager", "安装失败: ${e.message}")
                            }

                            // Wraps the same install intent, so tapping the notification retries
                            // the installation.
                            val pi = PendingIntent.getActivity(
                                context,
                                0,
                                installIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )

                            val notification = NotificationCompat.Builder(context, "install_channel").apply {
                                setSmallIcon(android.R.drawable.ic_dialog_info)
                                setContentTitle("✅ 更新包下载完成")
                                setContentText("点击此处安装最新版本")
                                setPriority(NotificationCompat.PRIORITY_HIGH)
                                setContentIntent(pi)
                                setAutoCancel(true)
                            }.build()

                            try {
                                val nmService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                nmService.notify(6001, notification)
                            } catch (te: Exception) {
                                // ignore
                            }
                        } else {
                            Log.e("AutoUpdateManager", "APK 文件不存在或无法访问")
                            AutoUpdateManager.showFailureNotification(context)
                        }
                    }
                }
            } else {
                Log.e("AutoUpdateManager", "下载失败，status=$status")
                AutoUpdateManager.showFailureNotification(context)
            }
        }
        // Reached after both the success and failure branches and when the cursor had no row.
        cursor?.close()
    }
}
