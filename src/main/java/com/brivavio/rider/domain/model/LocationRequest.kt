package com.brivavio.rider.domain.model

// 定位相关请求
data class LocationRequest(
    val latitude: Double,    // 纬度
    val longitude: Double,   // 经度
    val accuracy: Float? = null,  // 定位精度
    val orderId: String? = null   // 关联的订单ID
)
