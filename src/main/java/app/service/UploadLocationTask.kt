package app.service

import android.util.Log
import com.brivavio.rider.service.LocationService

/**
 * 上传位置到服务器
 */
class UploadLocationTask(
    private val locationService: LocationService,
    private val token: String,
    private val latitude: Double,
    private val longitude: Double,
    private val accuracy: Float?
) {
    /**
     * Any exception from the upload other than cancellation is logged and swallowed, so callers
     * never see a failure; orderId is always sent as null.
     */
    suspend operator fun invoke() {
        try {
            locationService.riderRepository.uploadLocation(
                token = token,
                latitude = latitude,
                longitude = longitude,
                accuracy = accuracy,
                orderId = null
            )
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.e("LocationService", "上传位置失败: ${e.message}")
        }
    }
}
