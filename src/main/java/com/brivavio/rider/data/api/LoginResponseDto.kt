/*
 * Wraps the login reply; isSuccess treats code 0 or 200 as success.
 */
package com.brivavio.rider.data.api

data class LoginResponseDto(
    val code: Int,
    val message: String?,
    val data: LoginDataDto?,
) { val isSuccess get() = code == 0 || code == 200 }
