/*
 * Sets the rider's own status string through a StatusRequest with the Bearer token, using the same
 * success rule as the other calls: a 2xx status plus the body's success flag.
 */
package app.remote

import com.brivavio.rider.data.api.StatusRequest
import com.brivavio.rider.domain.model.Result

/**
 * 更新骑手状态
 */
suspend fun RiderRepositoryImpl.updateStatus(token: String, status: String): Result<Unit> {
    return try {
        val response = api.updateStatus("Bearer $token", StatusRequest(status))
        if (response.isSuccessful && response.body()?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "更新状态失败"
            )
        }
    } catch (e: Exception) {
        Result.NetworkError(e)
    }
}
