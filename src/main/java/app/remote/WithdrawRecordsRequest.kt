/*
 * Fetches the rider's withdrawal history, turns the reply data into WithdrawRecord values with
 * toWithdrawRecords and returns them in a Result.
 */
package app.remote

import app.mapper.toWithdrawRecords
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.model.WithdrawRecord

suspend fun withdrawRecordsRequest(
    source: IncomeRepositoryImpl,
    token: String
): Result<List<WithdrawRecord>> {
    try {
        val response = source.api.getWithdrawRecords("Bearer $token")
        val body = response.body()
        // A success with null data gives an empty list; without a body, the Error falls back to
        // code -1.
        return if (response.isSuccessful && body?.isSuccess == true) {
            Result.Success(
                data = body.data?.toWithdrawRecords() ?: emptyList()
            )
        } else {
            Result.Error(
                code = body?.code ?: -1,
                message = body?.message ?: "获取提现记录失败"
            )
        }
    } catch (e: Exception) {
        return Result.NetworkError(e)
    }
}
