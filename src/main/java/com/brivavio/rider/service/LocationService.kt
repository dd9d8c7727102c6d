/*
 * Runs a foreground service, with an ongoing low-priority notification, that sends system location
 * fixes to the server. onCreate takes the rider repository from the application, goes to the
 * foreground and then registers this service as the listener for each permitted provider. Each fix
 * that arrives while an auth token is saved becomes an UploadLocationTask launched on the IO
 * scope. onDestroy unregisters the listener, cancels that scope and clears the app's running flag.
 */
package com.brivavio.rider.service

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import app.service.UploadLocationTask
import com.brivavio.rider.R
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.repository.RiderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 位置追踪前台服务：从系统 LocationManager 接收定位（GPS / 网络），每次定位都上传到服务器。
 * Started by XDSRiderApp.startLocationService(); stopped when the rider switches to resting.
 */
class LocationService : Service(), LocationListener {

    companion object {
        private const val TAG = "LocationService"
        private const val NOTIFICATION_ID = 2001
        /**
         * Both limits go to every provider: a provider reports at most about once per 30 seconds,
         * and only after 10 metres of movement. With GPS and network both registered, a fix can
         * arrive from each.
         */
        private const val MIN_TIME_MS = 30_000L
        private const val MIN_DISTANCE_M = 10f
    }

    lateinit var riderRepository: RiderRepository

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope, so later fixes still
     * upload; IO keeps the network work off the main thread.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var locationManager: LocationManager? = null

    override fun onCreate() {
        super.onCreate()
        riderRepository = XDSRiderApp.instance.riderRepository
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, buildNotification())
        }
        startLocationUpdates()
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is never
     * read, so a null one on restart changes nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    private fun buildNotification(): Notification =
        NotificationCompat.Builder(this, "location_service_channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("骑手定位服务")
            .setContentText("正在上传您的位置")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()

    private fun hasPermission(permission: String): Boolean =
        checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** GPS needs fine location; the network provider works with either fine or coarse. */
    private fun startLocationUpdates() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        locationManager = manager
        val hasFine = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        val hasCoarse = hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        // With neither permission the manager is still kept, but nothing is registered, so this
        // instance gets no fixes and makes no uploads.
        if (!hasFine && !hasCoarse) {
            Log.w(TAG, "缺少定位权限，无法获取位置")
            return
        }
        val providers = mutableListOf<String>()
        if (hasFine) providers.add(LocationManager.GPS_PROVIDER)
        // The network provider is added unconditionally, so with only coarse permission it is the
        // sole provider.
        providers.add(LocationManager.NETWORK_PROVIDER)
        for (provider in providers) {
            try {
                // Callbacks run on the main looper, which is why onLocationChanged hands the
                // upload to serviceScope.
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
            } catch (e: Exception) {
                // A provider missing on this device, or a permission withdrawn meanwhile
                Log.e(TAG, "请求定位更新失败($provider): ${e.message}")
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        // The token is read for each fix, so fixes that arrive before login are dropped and
        // uploads begin once a token exists.
        val token = XDSRiderApp.authToken ?: return
        val accuracy = if (location.hasAccuracy()) location.accuracy else null
        serviceScope.launch {
            UploadLocationTask(this@LocationService, token, location.latitude, location.longitude, accuracy).invoke()
        }
    }

    // Needed by LocationListener before API 30 (no default bodies there)
    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onDestroy() {
        try {
            locationManager?.removeUpdates(this)
        } catch (e: Exception) {
            Log.e(TAG, "移除定位更新失败: ${e.message}")
        }
        serviceScope.cancel()
        // Reached even when removeUpdates threw, since that failure is only logged.
        XDSRiderApp.locationServiceRunning = false
        super.onDestroy()
    }
}
