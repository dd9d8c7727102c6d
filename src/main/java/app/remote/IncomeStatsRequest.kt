/*
 * Fetches income statistics and copies the reply fields one by one into a domain IncomeStats;
 * network failures come back as NetworkError.
 */
package app.remote

import com.brivavio.rider.domain.model.IncomeStats
import com.brivavio.rider.domain.model.Result

suspend fun incomeStatsRequest(
    source: IncomeRepositoryImpl,
    token: String
): Result<IncomeStats> {
    try {
        val response = source.api.getIncomeStats("Bearer $token")
        val body = response.body()
        // Unlike the list requests, null data counts as failure here, so a reply flagged as a
        // success but carrying no data returns Error.
        return if (response.isSuccessful && body?.isSuccess == true && body.data != null) {
            // today_income is renamed to todayIncome, and the other fields keep their names.
            Result.Success(
                data = IncomeStats(
                    today = body.data.today,
                    todayIncome = body.data.today_income,
                    month = body.data.month,
                    total = body.data.total,
                    withdrawable = body.data.withdrawable,
                    balance = body.data.balance
                )
            )
        } else {
            Result.Error(
                code = body?.code ?: -1,
                message = body?.message ?: "获取收入统计失败"
            )
        }
    } catch (e: Exception) {
        return Result.NetworkError(e)
    }
}
