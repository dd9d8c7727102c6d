/*
 * Requests a verification code for the phone number. On success it starts a 60-second countdown in
 * the activity's lifecycle scope; on failure it shows a toast and re-enables the send button.
 */
package app.login.coroutines

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.ui.login.LoginActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

suspend fun sendCodeCoroutine(activity: LoginActivity, phone: String) {
    when (val result = activity.loginUseCase.repository.sendCode(phone)) {
        is Result.Success -> {
            Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show()
            activity.binding.progressBar.visibility = android.view.View.GONE
            // Cancels any earlier countdown so two loops don't decrement and relabel the button at
            // the same time.
            activity.pendingJob?.cancel()
            val remaining = Ref.IntRef()
            remaining.element = 60
            activity.binding.sendCodeButton.text = "重新发送(${remaining.element})"
            // The job is kept on the activity so a later send can cancel it, and lifecycleScope
            // stops it when the activity is destroyed.
            activity.pendingJob = activity.lifecycleScope.launch { countdownCoroutine(remaining, activity) }
        }
        is Result.Error -> {
            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
            activity.binding.sendCodeButton.isEnabled = true; activity.binding.progressBar.visibility = android.view.View.GONE
        }
        is Result.NetworkError -> {
            Toast.makeText(activity, "网络错误: ${result.exception.message}", Toast.LENGTH_SHORT).show()
            activity.binding.sendCodeButton.isEnabled = true; activity.binding.progressBar.visibility = android.view.View.GONE
        }
    }
}
