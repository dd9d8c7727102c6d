/*
 * Holds one income record, and every field may be null.
 */
package com.brivavio.rider.domain.model

data class IncomeItem(
    val id: String?,
    val type: String?,
    val amount: String?,
    val amountYuan: String?,
    val createdAt: String?
) {
    /**
     * Unknown type codes show as given, and a null type shows 其他.
     */
    val displayType: String get() = when (type) {
        "delivery" -> "配送收入"
        "withdraw" -> "提现"
        "refund" -> "退款"
        else -> type ?: "其他"
    }
}
