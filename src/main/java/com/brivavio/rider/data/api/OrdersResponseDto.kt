/*
 * Wraps an order-list reply; isSuccess accepts code 0 or 200.
 */
package com.brivavio.rider.data.api

data class OrdersResponseDto(
    val code: Int,
    val message: String?,
    val data: List<OrderDto>?
) {
    val isSuccess: Boolean get() = code == 0 || code == 200
}
