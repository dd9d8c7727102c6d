package com.brivavio.rider.domain.model

/**
 * API 统一响应格式
 * code 为 0 或 200 表示成功
 */
data class ApiResponse<T>(
    val code: Int,
    val message: String?,
    val data: T?
) {
    /** 判断请求是否成功 */
    val isSuccess: Boolean get() = code == 0 || code == 200
}
