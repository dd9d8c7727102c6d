/*
 * Groups income totals and balances as nullable strings, none required.
 */
package com.brivavio.rider.domain.model

data class IncomeStats(
    val today: String?,
    val todayIncome: String?,
    val month: String?,
    val total: String?,
    val withdrawable: String?,
    val balance: String?
)
