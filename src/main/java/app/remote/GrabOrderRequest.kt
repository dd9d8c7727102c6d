/*
 * Asks the server to grab one order for the rider identified by the token; success needs both a
 * 2xx response and a body flagged isSuccess.
 */
package app.remote

import com.brivavio.rider.domain.model.Result

suspend fun grabOrderRequest(
    source: OrderRepositoryImpl,
    token: String,
    orderId: String
): Result<Unit> {
    try {
        val response = source.api.grabOrder("Bearer $token", orderId)
        val body = response.body()
        return if (response.isSuccessful && body?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            Result.Error(
                code = body?.code ?: -1,
                message = body?.message ?: "抢单失败"
            )
        }
    } catch (e: Exception) {
        // Any Exception thrown here is returned as NetworkError instead of propagating to the
        // caller.
        return Result.NetworkError(e)
    }
}
