package com.brivavio.rider.domain.model

// 登录返回数据
data class LoginData(
    val token: String,
    val riderInfo: RiderInfo
)
