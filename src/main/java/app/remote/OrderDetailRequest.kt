/*
 * Loads one order by id and converts the reply data with toOrder into a domain Order wrapped in a
 * Result.
 */
package app.remote

import app.mapper.toOrder
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.Result

suspend fun orderDetailRequest(
    source: OrderRepositoryImpl,
    token: String,
    orderId: String
): Result<Order> {
    try {
        val response = source.api.getOrderDetail("Bearer $token", orderId)
        val body = response.body()
        // Null data is treated as failure, since Success needs an Order to return.
        return if (response.isSuccessful && body?.isSuccess == true && body.data != null) {
            Result.Success(
                data = body.data.toOrder()
            )
        } else {
            Result.Error(
                code = body?.code ?: -1,
                message = body?.message ?: "获取订单详情失败"
            )
        }
    } catch (e: Exception) {
        return Result.NetworkError(e)
    }
}
