/*
 * Wraps the income record list; isSuccess treats code 0 or 200 as success.
 */
package com.brivavio.rider.data.api

data class IncomeListResponseDto(
    val code: Int,
    val message: String?,
    val data: List<IncomeItemDto>?,
) { val isSuccess get() = code == 0 || code == 200 }
