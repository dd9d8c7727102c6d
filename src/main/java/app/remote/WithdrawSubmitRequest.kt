/*
 * Submits a withdrawal of the given amount, wrapped in a WithdrawApplyRequest body, and reports
 * only success or failure with no data.
 */
package app.remote

import com.brivavio.rider.data.api.WithdrawApplyRequest
import com.brivavio.rider.domain.model.Result

suspend fun withdrawSubmitRequest(
    source: IncomeRepositoryImpl,
    token: String,
    amount: Double
): Result<Unit> {
    try {
        val body = WithdrawApplyRequest(amount = amount)
        val response = source.api.withdraw("Bearer $token", body)
        // Named responseBody because body already holds the request payload; its code and message
        // feed the Error case.
        val responseBody = response.body()
        return if (response.isSuccessful && responseBody?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            Result.Error(
                code = responseBody?.code ?: -1,
                message = responseBody?.message ?: "提现失败"
            )
        }
    } catch (e: Exception) {
        return Result.NetworkError(e)
    }
}
