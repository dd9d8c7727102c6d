/*
 * Request body with one withdrawal amount, held as a Double.
 */
package com.brivavio.rider.data.api

data class WithdrawApplyRequest(
    val amount: Double
)
