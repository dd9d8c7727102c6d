/*
 * Sends a cancel request for one order with a reason and maps the reply to a Result, which is a
 * success only when both the HTTP status and the body's isSuccess flag report success.
 */
package app.remote

import com.brivavio.rider.domain.model.Result

suspend fun cancelOrderRequest(
    source: OrderRepositoryImpl,
    token: String,
    orderId: String,
    reason: String
): Result<Unit> {
    try {
        val response = source.api.cancelOrder(
            token = "Bearer $token",
            id = orderId,
            body = mapOf("reason" to reason)
        )
        val body = response.body()
        return if (response.isSuccessful && body?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            // When the body is missing, the error falls back to code -1 and a default message.
            Result.Error(
                code = body?.code ?: -1,
                message = body?.message ?: "取消订单失败"
            )
        }
    } catch (e: Exception) {
        return Result.NetworkError(e)
    }
}
