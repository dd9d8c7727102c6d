/*
 * Drives MainActivity's profile tab end to end against the backend that TestBackend starts. A
 * logged-in rider is seeded into XDSRiderApp's static fields and preferences, and the profile tab
 * is selected. The ProfileFragment's binding then toggles the status, opens each menu screen,
 * accepts the update dialog and confirms logout. Each step is awaited with waitUntil, which idles
 * the main looper while replies arrive on other threads. Results are read from backend records,
 * XDSRiderApp fields and Robolectric shadows. The queues of started activities and services are
 * consumed as the test goes, so the steps must stay in this order.
 */
package com.brivavio.rider

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import app.rider.ui.ProfileFragment
import com.brivavio.rider.WalletJobTest.Companion.rows
import com.brivavio.rider.WalletJobTest.Companion.texts
import com.brivavio.rider.domain.model.RiderInfo
import com.brivavio.rider.service.LocationService
import com.brivavio.rider.ui.MainActivity
import com.brivavio.rider.ui.login.LoginActivity
import com.brivavio.rider.ui.settings.AccountSettingsActivity
import com.brivavio.rider.ui.settings.PrivacyPolicyActivity
import com.brivavio.rider.ui.settings.UserAgreementActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 10: the profile tab's status switch, menu screens, update check and logout against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    companion object {
        /**
         * Touching TestBackend.url runs its initializer, so the backend is up and the URL
         * properties are set before Robolectric creates this class's application.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, otherwise the first match
     * among a ViewGroup's children in index order, or null when there is none.
     */
    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun profileSwitchesStatusOpensMenuChecksUpdateAndLogsOut() {
        val phone = "13900010001"
        val app = XDSRiderApp.instance
        // Granted before the activity is built; the status switch below is checked by the stop and
        // start of LocationService.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val token = TestBackend.login(phone)
        XDSRiderApp.authToken = token
        XDSRiderApp.riderInfo = RiderInfo("1", "骑手0001", phone, null, "working", null, null)
        XDSRiderApp.riderStatus = "working"
        // The token goes into preferences as well as authToken, so the restart check at the end
        // has a stored token that logout must remove.
        XDSRiderApp.preferencesManager.sharedPreferences.edit().putString("token", token).apply()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.profile
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Selecting the bottom-nav item navigates asynchronously, so the test idles until the
        // ProfileFragment is the primary fragment before reading its binding.
        waitUntil { host.childFragmentManager.primaryNavigationFragment is ProfileFragment }
        val b = (host.childFragmentManager.primaryNavigationFragment as ProfileFragment).binding
        assertEquals(listOf("骑手0001", phone, "工作中"), listOf(b.tvName.text, b.tvPhone.text, b.tvStatus.text).map { it.toString() })

        // Status: 休息中 stops the location service, 工作中 starts it again; both go through the stand-in.
        val prefs = XDSRiderApp.preferencesManager.sharedPreferences
        b.tvStatus.performClick()
        waitUntil { b.tvStatus.text == "休息中" }
        // The switch is checked in three places: the backend's rider record,
        // XDSRiderApp.riderStatus and the rider_status preference must all read resting.
        assertEquals(listOf("resting", "resting", "resting"), listOf(TestBackend.rider(phone).getString("status"), XDSRiderApp.riderStatus, prefs.getString("rider_status", null)))
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Drains the started-service queue, so the next read returns only what the second click
        // starts.
        while (shadowOf(app).nextStartedService != null) Unit
        b.tvStatus.performClick()
        waitUntil { b.tvStatus.text == "工作中" }
        assertEquals(listOf("working", "working", "working"), listOf(TestBackend.rider(phone).getString("status"), XDSRiderApp.riderStatus, prefs.getString("rider_status", null)))
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Menu rows: the three screens open, their toolbar back closes them, the documents come from assets.
        assertEquals(listOf("账号设置", "用户协议", "隐私政策", "检查更新", "退出登录"), rows(b.rvMenu).map { it.first() })
        val screens = listOf(AccountSettingsActivity::class.java, UserAgreementActivity::class.java, PrivacyPolicyActivity::class.java)
        // Rows 0 to 2 are matched by index to screens, following the row order asserted above; the
        // asset check runs only for indices 1 and 2.
        screens.forEachIndexed { i, screen ->
            rows(b.rvMenu); b.rvMenu.getChildAt(i).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // The captured intent is passed to buildActivity, so the opened screen gets exactly
            // what the profile tab sent.
            val opened: AppCompatActivity = Robolectric.buildActivity(screen, intent).setup().get()
            if (i > 0) {
                val page = shadowOf(webView(opened.findViewById(android.R.id.content)!!)!!)
                assertTrue(opened.assets.open(page.lastLoadedUrl.removePrefix("file:///android_asset/")).readBytes().isNotEmpty())
            }
            val toolbar = opened.findViewById<Toolbar>(2131231175)!!
            (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single().performClick()
            assertTrue(opened.isFinishing)
        }

        // 检查更新: the stand-in's 1.1.0 is newer than 1.0.7; 立即更新 opens the download URL.
        rows(b.rvMenu); b.rvMenu.getChildAt(3).performClick()
        // The update check goes over the network, so the dialog is awaited; isShowing excludes an
        // older dialog that is no longer visible.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        // All texts of the decor view serve as the failure message, so a mismatch shows what the
        // dialog actually held.
        assertTrue(texts(update.window!!.decorView).toString(), texts(update.window!!.decorView).containsAll(listOf("发现新版本 v1.1.0", "骑手端 1.1.0：修复若干问题，优化接单体验", "立即更新")))
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A condition that is already true idles the main looper exactly once, letting the
        // button's click handler start its activity before it is read.
        waitUntil { true }
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        // Expected link: the backend base URL plus the versioned APK path.
        assertEquals(TestBackend.url + "/download/rider-1.1.0.apk", download.dataString)

        // 退出登录: confirmed, it ends at the login form and a restart does not skip it.
        rows(b.rvMenu); b.rvMenu.getChildAt(4).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertNull(XDSRiderApp.authToken)
        assertFalse(XDSRiderApp.locationServiceRunning)
        // Re-running onCreate on the same application acts as a fresh start; authToken must stay
        // null because logout removed the stored token.
        app.onCreate() // a restart loads no token from the encrypted store
        assertNull(XDSRiderApp.authToken)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // The login screen built from the logout intent must stay open and start no other
        // activity.
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
