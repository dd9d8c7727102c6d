/*
 * Wraps the income summary; isSuccess treats code 0 or 200 as success.
 */
package com.brivavio.rider.data.api

data class IncomeStatsResponseDto(
    val code: Int,
    val message: String?,
    val data: IncomeStatsDto?,
) { val isSuccess get() = code == 0 || code == 200 }
