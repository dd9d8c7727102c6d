package com.brivavio.rider.data.api

data class OrdersResponseDto(
    val code: Int,
    val message: String?,
    val data: List<OrderDto>?
) {
    /**
     * Both 0 and 200 count as success. Any other code fails, and data may be null.
     */
    fun isSuccess(): Boolean = code == 0 || code == 200
}
