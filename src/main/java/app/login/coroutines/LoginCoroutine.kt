/*
 * Performs the password login. On success it stores the token, rider info and status in app-wide
 * fields and in shared preferences, refreshes the push token, connects the order socket and swaps
 * the login screen for the main screen. On either failure type it shows a toast and restores the
 * login button and progress bar so the user can retry.
 */
package app.login.coroutines

import android.content.Intent
import android.widget.Toast
import app.service.OrderSocketService
import com.brivavio.rider.XDSRiderApp
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.ui.MainActivity
import com.brivavio.rider.ui.login.LoginActivity

/** 登录协程：网络请求 → Token 持久化 → Socket 初始化 → 页面跳转 */
suspend fun loginCoroutine(activity: LoginActivity, username: String, password: String) {
    when (val result = activity.loginUseCase.repository.login(username, password)) {
        is Result.Success -> {
            val data = result.data
            val helper = XDSRiderApp.instance
            val token = data.token
            val rider = data.riderInfo

            // 全局状态
            XDSRiderApp.authToken = token
            XDSRiderApp.riderInfo = rider
            // A null status from the server becomes "working", and that resolved value is what
            // gets persisted below.
            XDSRiderApp.riderStatus = rider.status ?: "working"

            // 持久化 token + 用户信息 + 状态
            XDSRiderApp.preferencesManager.sharedPreferences.edit().putString("token", token).apply()
            val storage = XDSRiderApp.preferencesManager
            storage.sharedPreferences.edit().putString("rider_info", storage.gson.toJson(rider)).apply()
            XDSRiderApp.preferencesManager.sharedPreferences.edit().putString("rider_status", XDSRiderApp.riderStatus).apply()

            // 推送 token + Socket + 页面跳转
            helper.refreshFcmToken()
            // An existing socket service instance is reused; a new one is created only when none
            // exists, so connect has a target.
            if (OrderSocketService.instance == null) OrderSocketService.instance = OrderSocketService()
            OrderSocketService.instance!!.connect(token)

            activity.startActivity(Intent(activity, MainActivity::class.java))
            // Finishing removes the login screen so back navigation does not return to it.
            activity.finish()
        }
        is Result.Error -> {
            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
            activity.binding.loginButton.isEnabled = true; activity.binding.progressBar.visibility = android.view.View.GONE
        }
        is Result.NetworkError -> {
            Toast.makeText(activity, "网络错误: ${result.exception.message}", Toast.LENGTH_SHORT).show()
            activity.binding.loginButton.isEnabled = true; activity.binding.progressBar.visibility = android.view.View.GONE
        }
    }
}
