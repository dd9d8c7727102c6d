/*
 * Sets up the rider app's process-wide state and background work when the process starts. onCreate
 * opens encrypted preferences and reads the cached token, rider info, status and voice setting
 * into companion fields. Then it creates the notification channels, schedules periodic order
 * polling and launches a startup coroutine. Finally it re-registers the push token and connects
 * the order socket when logged in. The companion fields are shared with OrderPollWorker and other
 * callers. Those callers depend on onCreate having run first, because instance and
 * preferencesManager are lateinit.
 */
package com.brivavio.rider

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.RiderInfo
import com.brivavio.rider.domain.repository.OrderRepository
import com.brivavio.rider.domain.repository.RiderRepository
import com.brivavio.rider.service.LocationService
import app.service.OrderSocketService
import app.service.registerPushToken
import app.background.InjectedApplication
import app.storage.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class XDSRiderApp : InjectedApplication(), Configuration.Provider {

    /**
     * Process-wide state that lives as long as the process and is reset on restart, except for
     * what onCreate reloads from preferences.
     */
    companion object {
        lateinit var instance: XDSRiderApp

        @JvmField
        var authToken: String? = null

        var riderInfo: RiderInfo? = null
        @JvmField
        var riderStatus: String = "working"
        @JvmField
        var voiceEnabled: Boolean = true
        lateinit var preferencesManager: PreferencesManager

        @Volatile
        var locationServiceRunning = false

        /**
         * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
         */
        val appScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        var pendingOrderIds: Set<String> = setOf()
    }

    lateinit var orderRepository: OrderRepository
    lateinit var riderRepository: RiderRepository
    lateinit var versionChecker: app.update.VersionChecker

    /**
     * Order matters here: instance and preferences must exist before anything reads them, and
     * authToken must be loaded before refreshFcmToken and the socket block, which both skip when
     * it is null.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this

        preferencesManager = PreferencesManager().apply {
            gson = Gson()
            // If building the master key or the encrypted file throws, the catch below supplies
            // plain private preferences instead.
            sharedPreferences = try {
                val config = MasterKey.Builder(this@XDSRiderApp)
                config.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                EncryptedSharedPreferences.create(this@XDSRiderApp, "xds_rider_prefs", config.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            } catch (e: Exception) {
                android.util.Log.e("PreferencesManager", "加密偏好初始化失败，降级到普通偏好并要求重新登录: ${e.message}")
                getSharedPreferences("xds_rider_fallback", MODE_PRIVATE).apply {
                    // Wiping the fallback file leaves no cached token, so authToken reads null and
                    // the rider has to log in again.
                    edit().clear().apply()
                }
            }
        }

        // Load cached values
        val prefs = preferencesManager.sharedPreferences
        authToken = prefs.getString("token", null)

        val riderInfoJson = prefs.getString("rider_info", null)
        // Malformed stored JSON yields null rather than crashing startup.
        riderInfo = riderInfoJson?.let {
            try { preferencesManager.gson.fromJson(it, RiderInfo::class.java) } catch (e: Exception) { null }
        }
        riderStatus = prefs.getString("rider_status", null) ?: "working"
        voiceEnabled = prefs.getBoolean("voice_enabled", true)

        createNotificationChannelsAndJobs()
        scheduleOrderPolling()
        launchStartupTask()
        refreshFcmToken()

        // The socket connects only for a non-blank token and reuses an existing OrderSocketService
        // instance.
        authToken?.takeIf { it.isNotBlank() }?.let { token ->
            if (OrderSocketService.instance == null) {
                OrderSocketService.instance = OrderSocketService()
            }
            OrderSocketService.instance!!.connect(token)
        }
    }


    private fun createNotificationChannelsAndJobs() {
        // Notification channels exist only from API 26, and creating a channel that already exists
        // does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Main channel for new orders
            val channel = NotificationChannel("new_order_channel", "新订单通知", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "有新订单分配时提醒"
                enableVibration(true)
                // Timings are in milliseconds: 0 wait, 500 on, 200 off, 500 on. triggerVibration
                // uses the same pattern.
                vibrationPattern = longArrayOf(0, 500, 200, 500)
            }

            val bgChannel = NotificationChannel("location_service_channel", "位置服务", NotificationManager.IMPORTANCE_LOW).apply {
                description = "配送中持续上传骑手位置"
                setShowBadge(false)
            }

            val manager = getSystemService(NotificationManager::class.java)!!
            manager.createNotificationChannel(channel)
            manager.createNotificationChannel(bgChannel)
        }

        // A second block registers the update download and install channels in one call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val primaryChannel = NotificationChannel("download_channel", "应用更新下载", NotificationManager.IMPORTANCE_LOW)
            primaryChannel.description = "新版本下载进度"
            val secondaryChannel = NotificationChannel("install_channel", "应用更新安装", NotificationManager.IMPORTANCE_HIGH)
            secondaryChannel.description = "新版本安装提醒"
            manager.createNotificationChannels(listOf(
                primaryChannel,
                secondaryChannel
            ))
        }
    }

    /**
     * WorkManager's default set-up. On a device the androidx.startup provider in the manifest
     * initializes WorkManager before onCreate; where no provider runs (tests), getInstance
     * initializes it on demand from this configuration.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun scheduleOrderPolling() {
        // Fifteen minutes is WorkManager's minimum periodic interval.
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            OrderPollWorker::class.java,
            15, TimeUnit.MINUTES
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                1,
                TimeUnit.MINUTES
            )
            .build()

        // KEEP leaves an already scheduled "order_poll" untouched, so calling this on every launch
        // does not reset its timer.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "order_poll",
            ExistingPeriodicWorkPolicy.KEEP,
            periodicWorkRequest
        )
    }

    private fun launchStartupTask() {
        appScope.launch {
            (app.background.StartupCoroutine(this@XDSRiderApp, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    fun triggerVibration() {
        // voiceEnabled also gates vibration, so turning it off silences both.
        if (!voiceEnabled) return

        appScope.launch {
        }

        // VibratorManager is available only from API 31. Older versions use the deprecated
        // VIBRATOR_SERVICE.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }

        val pattern = longArrayOf(0, 500, 200, 500)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of -1 plays the waveform once.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern, -1)
        }
    }

    /** 显示新订单通知，点击进入订单详情 */
    fun showNewOrderNotification(order: Order) {
        val intent = android.content.Intent(this, com.brivavio.rider.ui.order.OrderDetailActivity::class.java).apply {
            putExtra("order_id", order.id)
            // NEW_TASK is required to start an activity from the application context. CLEAR_TOP
            // reuses an existing detail screen in the task.
            flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The request code comes from the order id, so each order gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when codes match, and FLAG_IMMUTABLE is
        // mandatory from API 31.
        val pendingIntent = android.app.PendingIntent.getActivity(
            this,
            (order.id ?: "0").hashCode(),
            intent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, "new_order_channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("新订单来啦！")
            .setContentText("${order.displayCustomerName} - ${order.displayProductType} x${order.quantity ?: 1}")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // 每个通知用不同的 ID（订单ID哈希），避免覆盖
        val notificationId = Math.abs((order.id ?: "0").hashCode() % 100000) + 1001
        // notify throws SecurityException when notification permission is denied. The order alert
        // then relies on the vibration OrderPollWorker already triggered.
        try {
            NotificationManagerCompat.from(this).notify(notificationId, notification)
        } catch (e: SecurityException) {
            // 没通知权限，只有震动
        }
    }

    /** 启动位置追踪服务（须持有定位权限才会真正启动） */
    fun startLocationService() {
        // Each guard returns early: no token, a resting rider, or a service already marked
        // running.
        if (authToken.isNullOrEmpty()) return
        if (riderStatus == "resting") return
        if (locationServiceRunning) return

        val hasFine = checkSelfPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasCoarse = checkSelfPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Either fine or coarse location permission is enough to start the service.
        if (!hasFine && !hasCoarse) {
            Log.w("XDSRiderApp", "缺少定位权限，不启动位置服务")
            return
        }

        val intent = android.content.Intent(this, LocationService::class.java)
        try {
            // Since API 26 a background start must go through startForegroundService, and the
            // service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.core.content.ContextCompat.startForegroundService(this, intent)
            } else {
                @Suppress("DEPRECATION")
                startService(intent)
            }
            // The flag is set only after the start call returns without throwing, so a later call
            // can try again after a failure.
            locationServiceRunning = true
        } catch (e: Exception) {
            locationServiceRunning = false
            Log.e("XDSRiderApp", "启动位置服务失败: ${e.message}")
        }
    }

    /**
     * 刷新并重新注册 FCM Token
     */
    fun refreshFcmToken() {
        // Getting the FCM token is asynchronous. Registration happens in the success listener,
        // using the auth token captured here.
        val token = authToken ?: return
        com.google.firebase.messaging.FirebaseMessaging.getInstance().token
            .addOnSuccessListener { fcmToken ->
                riderRepository.registerPushToken(token, fcmToken)
            }
            .addOnFailureListener {
                Log.e("XDSRiderApp", "获取 FCM Token 失败: ${it.message}")
            }
    }
}
