/*
 * Sends the rider's current coordinates with the Bearer token; accuracy and orderId may be null
 * and are passed unchanged into the LocationRequest.
 */
package app.remote

import com.brivavio.rider.data.api.LocationRequest
import com.brivavio.rider.domain.model.Result

/**
 * 上传骑手位置
 */
suspend fun RiderRepositoryImpl.uploadLocation(
    token: String,
    latitude: Double,
    longitude: Double,
    accuracy: Float?,
    orderId: String?
): Result<Unit> {
    return try {
        val response = api.uploadLocation(
            "Bearer $token",
            LocationRequest(latitude, longitude, accuracy, orderId)
        )
        // Only the status and the success flag are checked; any data in the reply is ignored.
        if (response.isSuccessful && response.body()?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "上传位置失败"
            )
        }
    } catch (e: Exception) {
        Result.NetworkError(e)
    }
}
