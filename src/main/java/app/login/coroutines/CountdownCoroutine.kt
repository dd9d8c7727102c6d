/*
 * Ticks a shared counter down once per second, relabelling the send-code button each tick and
 * hiding the progress bar once the loop ends.
 */
package app.login.coroutines

import com.brivavio.rider.ui.login.LoginActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun countdownCoroutine(counter: Ref.IntRef, activity: LoginActivity) {
    while (counter.element > 0) {
        delay(1000)
        counter.element--
        activity.binding.sendCodeButton.text = if (counter.element > 0) "重新发送(${counter.element})" else "发送验证码"
        // The button stays disabled while any seconds remain, so a count starting at 60 re-enables
        // it after 60 ticks.
        activity.binding.sendCodeButton.isEnabled = counter.element <= 0
    }
    activity.binding.progressBar.visibility = android.view.View.GONE
}
