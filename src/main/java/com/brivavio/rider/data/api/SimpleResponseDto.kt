/*
 * Response with only a code and a message; it succeeds on code 0 or 200.
 */
package com.brivavio.rider.data.api

data class SimpleResponseDto(
    val code: Int,
    val message: String?
) {
    val isSuccess: Boolean get() = code == 0 || code == 200
}
