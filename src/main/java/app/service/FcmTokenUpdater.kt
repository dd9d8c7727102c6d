package app.service

import android.util.Log
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.data.api.RetrofitClient
import com.brivavio.rider.domain.repository.RiderRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 上报 FCM token 到服务器（最多尝试 3 次，每次失败后的等待时间递增 2 秒）
 */
class FcmTokenUpdater(
    private val authToken: String,
    private val fcmToken: String
) {
    suspend operator fun invoke() {
        val maxRetries = 3

        repeat(maxRetries) { attempt ->
            try {
                RetrofitClient.apiService.updateFcmToken(
                    token = "Bearer $authToken",
                    body = mapOf("token" to fcmToken)
                )
                Log.d("XDSMessagingService", "FCM token 上报成功 (attempt ${attempt + 1})")
                // Returns from invoke itself, not only the repeat lambda, so no further attempts
                // run after a success.
                return
            } catch (e: Exception) {
                if (attempt == maxRetries - 1) {
                    Log.e("XDSMessagingService", "FCM token 上报失败，已重试 $maxRetries 次")
                }
                // Waits 2 s, 4 s, then 6 s after failed attempts 1 to 3; the last wait also runs
                // after the final failure.
                delay((attempt + 1) * 2000L)
            }
        }
    }
}

/**
 * Sends the push token for the logged-in rider in the background (FcmTokenUpdater: three tries,
 * growing waits); failures are logged there, never thrown. fcmToken is the result of the
 * messaging token task.
 */
fun RiderRepository.registerPushToken(authToken: String, fcmToken: Any) {
    XDSRiderApp.appScope.launch {
        FcmTokenUpdater(authToken, fcmToken.toString())()
    }
}
