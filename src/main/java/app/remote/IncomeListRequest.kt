/*
 * Fetches the rider's income entries, maps them to domain IncomeItem values with toIncomeList and
 * wraps the outcome in a Result.
 */
package app.remote

import app.mapper.toIncomeList
import com.brivavio.rider.domain.model.IncomeItem
import com.brivavio.rider.domain.model.Result

suspend fun incomeListRequest(source: IncomeRepositoryImpl, token: String): Result<List<IncomeItem>> {
    try {
        val response = source.api.getIncomeList("Bearer $token")
        val body = response.body()
        return if (response.isSuccessful && body?.isSuccess == true) {
            // A successful reply whose data is null yields an empty list rather than an error.
            Result.Success(data = body.data?.toIncomeList() ?: emptyList())
        } else {
            Result.Error(
                code = body?.code ?: -1,
                message = body?.message ?: "获取收入明细失败"
            )
        }
    } catch (e: Exception) {
        return Result.NetworkError(e)
    }
}
