/*
 * Requests a verification code for a phone number, checking only the HTTP status and the success
 * flag because no data is read.
 */
package app.remote

import com.brivavio.rider.data.api.SendCodeRequest
import com.brivavio.rider.domain.model.Result

/**
 * 发送验证码
 */
suspend fun RiderRepositoryImpl.sendCode(phone: String): Result<Unit> {
    return try {
        val response = api.sendCode(SendCodeRequest(phone))
        if (response.isSuccessful && response.body()?.isSuccess == true) {
            Result.Success(Unit)
        } else {
            // With no body, as on a non-2xx reply, the code is -1 and the fixed message is used.
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "发送失败"
            )
        }
    } catch (e: Exception) {
        Result.NetworkError(e)
    }
}
