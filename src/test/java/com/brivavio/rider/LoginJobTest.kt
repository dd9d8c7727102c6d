package com.brivavio.rider

import android.os.Looper
import android.view.View
import app.remote.RiderRepositoryImpl
import com.brivavio.rider.data.api.ApiService
import com.brivavio.rider.data.api.RetrofitClient
import com.brivavio.rider.ui.MainActivity
import com.brivavio.rider.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import usecase.LoginUseCase
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/** Issue 6: logging in by SMS code from the launcher LoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun openLogin(): LoginActivity {
        XDSRiderApp.authToken = null
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @Test
    fun smsCodeLoginStoresTheTokenAndOpensTheMainScreen() {
        val phone = "13900006001"
        val a = openLogin()
        val b = a.binding

        // Empty phone: refused with a message, the button stays usable (no request is in flight).
        b.sendCodeButton.performClick()
        assertEquals("请输入手机号", toast())
        assertTrue(b.sendCodeButton.isEnabled)
        assertEquals(View.GONE, b.progressBar.visibility)
        b.phoneInput.setText(phone)
        b.loginButton.performClick()
        assertEquals("请输入验证码", toast())
        assertTrue(b.loginButton.isEnabled)

        // Send code: the stand-in makes a code and the button counts down 60 seconds.
        b.sendCodeButton.performClick()
        assertFalse(b.sendCodeButton.isEnabled)
        waitUntil { toast() == "验证码已发送" }
        assertEquals("重新发送(60)", b.sendCodeButton.text.toString())
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("重新发送(59)", b.sendCodeButton.text.toString())
        looper.idleFor(Duration.ofSeconds(58))
        assertTrue(b.sendCodeButton.text.startsWith("重新发送("))
        assertFalse(b.sendCodeButton.isEnabled)
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals("发送验证码", b.sendCodeButton.text.toString())
        assertTrue(b.sendCodeButton.isEnabled)

        // Log in with the stand-in's code.
        b.codeInput.setText(TestBackend.code(phone))
        b.loginButton.performClick()
        waitUntil { a.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val token = XDSRiderApp.authToken!!
        assertEquals(token, XDSRiderApp.preferencesManager.sharedPreferences.getString("token", null))
        assertEquals(phone, XDSRiderApp.riderInfo!!.phone)
        assertEquals("working", XDSRiderApp.preferencesManager.sharedPreferences.getString("rider_status", null))
        assertEquals(TestBackend.rider(phone).getString("id"), TestBackend.call("GET", "/api/rider/info", token = token).getJSONObject("data").getString("id"))
        // The socket connects and the push token reaches the stand-in for this rider.
        waitUntil { TestBackend.rider(phone).let { it.optBoolean("online") && !it.isNull("fcm_token") } }

        // A restart (onCreate anew on the same app data) loads the login, the status switched to
        // 休息中 and voice prompts turned off from the encrypted store, which holds no plain token.
        XDSRiderApp.preferencesManager.sharedPreferences.edit().putString("rider_status", "resting").putBoolean("voice_enabled", false).commit()
        XDSRiderApp.authToken = null; XDSRiderApp.riderInfo = null
        XDSRiderApp.instance.onCreate()
        assertEquals(listOf(token, phone, "resting", false), listOf(XDSRiderApp.authToken, XDSRiderApp.riderInfo?.phone, XDSRiderApp.riderStatus, XDSRiderApp.voiceEnabled))
        assertFalse(File(a.applicationInfo.dataDir, "shared_prefs/xds_rider_prefs.xml").readText().contains(token))
        assertTrue(ShadowLog.getLogsForTag("PreferencesManager").isEmpty())

        // With a stored token the login screen forwards at once.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun refusedCodeAndNetworkFailureReEnableTheButton() {
        val phone = "13900006002"
        val a = openLogin()
        val b = a.binding
        TestBackend.call("POST", "/api/rider/send-code", """{"phone":"$phone"}""")
        b.phoneInput.setText(phone)
        b.codeInput.setText(if (TestBackend.code(phone) == "000000") "111111" else "000000")
        b.loginButton.performClick()
        assertTrue(!b.loginButton.isEnabled || toast() == "验证码错误") // disabled until a fast answer
        waitUntil { b.loginButton.isEnabled }
        assertEquals("验证码错误", toast())
        assertEquals(View.GONE, b.progressBar.visibility)
        assertFalse(a.isFinishing)

        // A server that is down: the same client set-up pointed at a closed port.
        val port = ServerSocket(0).use { it.localPort }
        val down = Retrofit.Builder().baseUrl("http://127.0.0.1:$port").client(RetrofitClient.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(RetrofitClient.gson)).build().create(ApiService::class.java)
        a.loginUseCase = LoginUseCase(RiderRepositoryImpl(down))
        b.loginButton.performClick()
        waitUntil { b.loginButton.isEnabled }
        assertTrue(toast(), toast().startsWith("网络错误"))
        assertEquals(View.GONE, b.progressBar.visibility)
        assertEquals(null, XDSRiderApp.authToken)
    }
}
