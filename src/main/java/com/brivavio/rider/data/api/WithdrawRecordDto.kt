/*
 * One withdrawal record; amount and created_at stay unparsed strings, and any field may be null.
 */
package com.brivavio.rider.data.api

import com.google.gson.annotations.SerializedName

data class WithdrawRecordDto(
    val id: String?,
    val amount: String?,
    val status: String?,
    @SerializedName("created_at") val created_at: String?
)
