/*
 * Fetches one page of orders, passing page and pageSize straight through to the API, and maps each
 * entry with toOrder.
 */
package app.remote

import app.mapper.toOrder
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.Result

suspend fun orderListRequest(
    source: OrderRepositoryImpl,
    token: String,
    page: Int,
    pageSize: Int
): Result<List<Order>> {
    try {
        val response = source.api.getOrders("Bearer $token", page, pageSize)
        val body = response.body()
        return if (response.isSuccessful && body?.isSuccess == true) {
            // Null data becomes an empty list, so an empty page and a missing data field look the
            // same to callers.
            Result.Success(
                data = body.data?.map { it.toOrder() } ?: emptyList()
            )
        } else {
            Result.Error(
                code = body?.code ?: -1,
                message = body?.message ?: "获取订单列表失败"
            )
        }
    } catch (e: Exception) {
        return Result.NetworkError(e)
    }
}
