/*
 * Declares suspending income and withdrawal calls, each taking a token and wrapping its outcome in
 * Result.
 */
package com.brivavio.rider.domain.repository

import com.brivavio.rider.domain.model.IncomeItem
import com.brivavio.rider.domain.model.IncomeStats
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.WithdrawRecord

interface IncomeRepository {
    suspend fun getWithdrawRecords(token: String): Result<List<WithdrawRecord>>
    suspend fun getIncomeStats(token: String): Result<IncomeStats>
    suspend fun getIncomeList(token: String): Result<List<IncomeItem>>
    /**
     * Submits a withdrawal; success carries no data, only Unit.
     */
    suspend fun withdraw(token: String, amount: Double): Result<Unit>
}
