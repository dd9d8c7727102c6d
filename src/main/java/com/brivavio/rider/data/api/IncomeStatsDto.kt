package com.brivavio.rider.data.api

import com.google.gson.annotations.SerializedName

/** 收入统计 */
data class IncomeStatsDto(
    val today: String?,
    @SerializedName("today_income") val today_income: String?,
    val month: String?,
    val total: String?,
    val withdrawable: String?,
    val balance: String?,
)
