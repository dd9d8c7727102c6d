/*
 * Declares suspending order calls, each taking a token and returning a Result.
 */
package com.brivavio.rider.domain.repository

import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.Result

interface OrderRepository {
    /**
     * When callers omit paging, it defaults to page 1 with 50 orders.
     */
    suspend fun getOrders(token: String, page: Int = 1, pageSize: Int = 50): Result<List<Order>>
    /** 获取订单详情 */
    suspend fun getOrderDetail(token: String, orderId: String): Result<Order>
    suspend fun grabOrder(token: String, orderId: String): Result<Unit>
    suspend fun updateOrderStatus(token: String, orderId: String, status: String): Result<Unit>
    /**
     * Cancelling takes a reason string.
     */
    suspend fun cancelOrder(token: String, orderId: String, reason: String): Result<Unit>
}
