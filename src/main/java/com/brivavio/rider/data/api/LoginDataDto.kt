/*
 * Successful login payload: a token plus the rider's profile data.
 */
package com.brivavio.rider.data.api

data class LoginDataDto(val token: String, val riderInfo: RiderInfoDto.RiderInfoData)
