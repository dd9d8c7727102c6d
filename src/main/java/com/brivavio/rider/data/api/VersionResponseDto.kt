/*
 * Response for the version query; isSuccess reads only the code, so data may still be null.
 */
package com.brivavio.rider.data.api

/**
 * 版本查询响应
 */
data class VersionResponseDto(
    val code: Int,
    val message: String?,
    val data: VersionInfoDto?
) {
    val isSuccess: Boolean get() = code == 0 || code == 200
}
