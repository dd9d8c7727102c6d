/*
 * Sets a new status string on one order, passing the Bearer header, the order id and a
 * StatusRequest to the API, and returns Success(Unit), Error or NetworkError.
 */
package app.remote

import com.brivavio.rider.data.api.StatusRequest
import com.brivavio.rider.domain.model.Result

/**
 * 更新订单状态
 */
suspend fun OrderRepositoryImpl.updateOrderStatus(
    token: String,
    orderId: String,
    status: String
): Result<Unit> {
    return try {
        val response = api.updateOrderStatus("Bearer $token", orderId, StatusRequest(status))
        if (response.isSuccessful && response.body()?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "更新订单状态失败"
            )
        }
    } catch (e: Exception) {
        // Any Exception thrown by the call is returned as NetworkError instead of propagating.
        Result.NetworkError(e)
    }
}
