package com.brivavio.rider.data.api

import com.google.gson.annotations.SerializedName

// ─── 收入相关 ───────────────────────────────────────────────────────────

/** 收入记录项 */
data class IncomeItemDto(
    val id: String?,
    val type: String?,
    val amount: String?,
    @SerializedName("amount_yuan") val amount_yuan: String?,
    @SerializedName("created_at") val created_at: String?,
)
