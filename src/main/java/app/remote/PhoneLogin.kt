/*
 * Logs in with a phone number and verification code. On success it returns the session token
 * together with the rider profile mapped from the nested riderInfo; otherwise it returns Error or
 * NetworkError.
 */
package app.remote

import app.mapper.toRiderInfo
import com.brivavio.rider.data.api.LoginRequest
import com.brivavio.rider.domain.model.LoginData
import com.brivavio.rider.domain.model.Result

/**
 * 手机号登录
 */
suspend fun RiderRepositoryImpl.phoneLogin(phone: String, code: String): Result<LoginData> {
    return try {
        val response = api.phoneLogin(LoginRequest(phone, code))
        if (response.isSuccessful && response.body()?.isSuccess == true && response.body()?.data != null) {
            // Both !! are covered by the null checks just above; they read body() again instead of
            // holding it in a local.
            val data = response.body()!!.data!!
            Result.Success(
                LoginData(
                    token = data.token,
                    riderInfo = data.riderInfo.toRiderInfo()
                )
            )
        } else {
            Result.Error(
                response.body()?.code ?: -1,
                response.body()?.message ?: "登录失败"
            )
        }
    } catch (e: Exception) {
        Result.NetworkError(e)
    }
}
