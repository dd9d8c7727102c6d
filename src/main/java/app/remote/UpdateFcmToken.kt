/*
 * Uploads the device's FCM push token for the logged-in rider; the session token goes in a Bearer
 * header and the FCM token in a map under the key token.
 */
package app.remote

import com.brivavio.rider.domain.model.Result

/**
 * 上传 FCM Token
 */
suspend fun RiderRepositoryImpl.updateFcmToken(token: String, fcmToken: String): Result<Unit> {
    return try {
        val response = api.updateFcmToken(
            "Bearer $token",
            mapOf("token" to fcmToken)
        )
        if (response.isSuccessful && response.body()?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "上传FCM Token失败"
            )
        }
    } catch (e: Exception) {
        Result.NetworkError(e)
    }
}
