/*
 * Fetches the rider profile using a Bearer token header and maps the response body with
 * toRiderInfo, returning failures as Error or NetworkError.
 */
package app.remote

import app.mapper.toRiderInfo
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.RiderInfo

/**
 * 获取骑手信息
 */
suspend fun RiderRepositoryImpl.getRiderInfo(token: String): Result<RiderInfo> {
    return try {
        val response = api.getRiderInfo("Bearer $token")
        if (response.isSuccessful && response.body()?.isSuccess == true && response.body()?.data != null) {
            // The mapper is applied to the whole body; data is only checked for null here.
            Result.Success(response.body()!!.toRiderInfo())
        } else {
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "获取骑手信息失败"
            )
        }
    } catch (e: Exception) {
        Result.NetworkError(e)
    }
}
