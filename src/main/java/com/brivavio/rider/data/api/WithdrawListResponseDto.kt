/*
 * Response with a withdrawal list; a null list differs from an empty one, and success means code 0
 * or 200.
 */
package com.brivavio.rider.data.api

data class WithdrawListResponseDto(
    val code: Int,
    val message: String?,
    val data: List<WithdrawRecordDto>?
) {
    val isSuccess: Boolean get() = code == 0 || code == 200
}
