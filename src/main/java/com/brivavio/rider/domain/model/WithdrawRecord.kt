/*
 * Describes one withdrawal, with every field nullable.
 */
package com.brivavio.rider.domain.model

data class WithdrawRecord(
    val id: String?,
    val amount: String?,
    val status: String?,
    val createdAt: String?
) {
    /**
     * Known status codes map to Chinese labels; any other value passes through unchanged, and null
     * shows as "-".
     */
    val displayStatus: String
        get() = when (status) {
            "pending" -> "处理中"
            "approved" -> "已批准"
            "rejected" -> "已拒绝"
            "completed" -> "已完成"
            else -> status ?: "-"
        }
}
