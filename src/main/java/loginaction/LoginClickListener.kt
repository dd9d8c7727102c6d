package loginaction

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.login.coroutines.loginCoroutine
import app.login.coroutines.sendCodeCoroutine
import com.brivavio.rider.ui.login.LoginActivity
import kotlinx.coroutines.launch

/**
 * Login screen buttons. kind 0 logs in with phone and code, kind 1 sends the code. Empty input is
 * refused with a toast before any request; otherwise the button is disabled and the progress bar
 * shown until the coroutine restores them.
 */
class LoginClickListener(private val activity: LoginActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity.binding
        val phone = binding.phoneInput.text?.toString()?.trim().orEmpty()
        if (phone.isEmpty()) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (kind == 0) {
            val code = binding.codeInput.text?.toString()?.trim().orEmpty()
            if (code.isEmpty()) {
                Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show()
                return
            }
            binding.loginButton.isEnabled = false
            binding.progressBar.visibility = View.VISIBLE
            activity.lifecycleScope.launch { loginCoroutine(activity, phone, code) }
        } else {
            binding.sendCodeButton.isEnabled = false
            binding.progressBar.visibility = View.VISIBLE
            activity.lifecycleScope.launch { sendCodeCoroutine(activity, phone) }
        }
    }
}
