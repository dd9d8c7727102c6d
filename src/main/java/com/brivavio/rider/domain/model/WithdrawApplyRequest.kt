/*
 * Carries the requested withdrawal amount as a single Double value.
 */
package com.brivavio.rider.domain.model

data class WithdrawApplyRequest(val amount: Double)
