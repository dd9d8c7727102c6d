package com.brivavio.rider

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.app.NotificationCompat
import app.update.AutoUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.brivavio.rider.util.ByteArrays
import java.io.File
import java.net.URL
import java.security.MessageDigest

/**
 * Self-update at app start: the stand-in offers 1.1.0 over the app's 1.0.7. Without the install
 * permission only its notification is posted; with it one download is enqueued, a repeat is
 * ignored, and the completion broadcast starts the install and posts the ready notification.
 */
@RunWith(RobolectricTestRunner::class)
class SelfUpdateJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    private val app = XDSRiderApp.instance
    private val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun title() = notifications.getNotification(6001)?.extras?.getString(NotificationCompat.EXTRA_TITLE)

    /** The start-up path as XDSRiderApp.onCreate launches it. */
    private fun startUp() = XDSRiderApp::class.java.getDeclaredMethod("launchStartupTask").apply { isAccessible = true }.invoke(app)

    @Test
    fun appStartDownloadsTheUpgradeOnceAndInstallsIt() {
        // onCreate already ran the start-up path; Robolectric does not allow installs at first.
        waitUntil { title() == "需要授权才能自动安装" }
        assertEquals(0, downloads.requestCount)
        assertTrue(AutoUpdateManager.pendingDownloadUrl!!.endsWith("/download/rider-1.1.0.apk"))
        assertFalse(AutoUpdateManager.isDownloading)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        startUp()
        waitUntil { downloads.requestCount == 1 }
        waitUntil { title() == "正在下载更新" }
        val id = AutoUpdateManager.downloadId
        val request = downloads.getRequest(id)
        assertTrue(shadowOf(request).uri.toString().endsWith("/download/rider-1.1.0.apk"))

        startUp()
        waitUntil { ShadowLog.getLogsForTag("AutoUpdateManager").any { it.msg.contains("忽略重复请求") } }
        assertEquals(1, downloads.requestCount)

        // The broadcast comes while only an older package lies in Downloads: that one is not taken.
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        File(dir, "xds_rider_v1_0_5.apk").writeBytes(byteArrayOf(1))
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        app.sendBroadcast(done)
        waitUntil { title() == "下载失败" }
        assertNull(shadowOf(app).nextStartedActivity)

        // The download finishes: the file lands in the app's Downloads dir and the broadcast comes.
        val bytes = URL(shadowOf(request).uri.toString()).readBytes()
        File(dir, "xds_rider_v1_1_0.apk").writeBytes(bytes)
        app.sendBroadcast(done)
        waitUntil { title() == "✅ 更新包下载完成" }
        val sha = ByteArrays.toHex(MessageDigest.getInstance("SHA-256").digest(bytes))
        assertTrue(ShadowLog.getLogsForTag("AutoUpdateManager").any { it.msg == "APK SHA-256: $sha" })
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.data.toString().endsWith("/$id"))
        assertFalse(AutoUpdateManager.isDownloading)
    }
}
