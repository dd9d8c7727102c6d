/*
 * Drives the rider app's wallet screen under Robolectric against TestBackend. openWallet logs a
 * phone number in, opens the wallet tab and waits for IncomeFragment's list adapter. rows collects
 * each visible row's texts, and withdraw steps through the withdrawal dialog and returns its
 * toast. Each test logs in its own phone number.
 */
package com.brivavio.rider

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.wallet.IncomeFragment
import com.brivavio.rider.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 9: the wallet tab's figures, lists and withdrawal against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }

        /** Logs a fresh rider (starting balance ¥50.00) in and opens MainActivity's wallet tab. */
        fun openWallet(phone: String): IncomeFragment {
            XDSRiderApp.authToken = TestBackend.login(phone)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.wallet
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
            // The safe casts yield null while the nav host still shows another destination or the
            // binding isn't ready, so the wait keeps polling instead of throwing.
            waitUntil { (host.childFragmentManager.primaryNavigationFragment as? IncomeFragment)?.binding?.recycler?.adapter != null }
            return host.childFragmentManager.primaryNavigationFragment as IncomeFragment
        }

        /**
         * Depth-first, in child order; EditTexts and Buttons are TextViews, so their text counts
         * too, and other non-group views add nothing.
         */
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        fun rows(rv: RecyclerView): List<List<String>> {
            // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create its
            // rows; childCount covers only rows that fit on screen.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
        }

        /** Taps 申请提现, types the amount and confirms; returns the toast shown. */
        fun withdraw(f: IncomeFragment, amount: String): String? {
            ShadowToast.reset()
            f.binding.button.performClick()
            waitUntil { true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Returns the first EditText found depth-first in the dialog's view tree.
            fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            edit(dialog.window!!.decorView)!!.setText(amount)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The reset above keeps an earlier toast from satisfying this wait.
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }
    }

    /**
     * Whole-text match of a four-digit year, month and day, then hours and minutes.
     */
    private val time = Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")

    @Test
    fun walletShowsFiguresListsAndWithdraws() {
        val f = openWallet("13900009001")
        assertEquals("今日收入: ¥0.00", f.binding.todayIncomeText.text.toString())
        assertEquals("本月收入: ¥50.00", f.binding.monthIncomeText.text.toString())
        assertEquals("可提现: ¥50.00", f.binding.withdrawableText.text.toString())
        val income = rows(f.binding.recycler).single()
        assertTrue(income.toString(), income.containsAll(listOf("配送收入", "+¥50.00")))
        assertTrue(income.toString(), income.any { time.matches(it) })

        f.binding.tabLayout.getTabAt(1)!!.select()
        waitUntil { true }
        assertEquals(emptyList<List<String>>(), rows(f.binding.recycler))

        assertEquals("提现申请已提交", withdraw(f, "20"))
        // 50.00 − 20 = 30.00; also waiting for the progress bar to hide means the rows are read
        // after the refresh ends.
        waitUntil { f.binding.withdrawableText.text.toString() == "可提现: ¥30.00" && f.binding.progressBar.visibility == View.GONE }
        val record = rows(f.binding.recycler).single()
        assertTrue(record.toString(), record.containsAll(listOf("处理中", "-¥20.00")))
        assertTrue(record.toString(), record.any { time.matches(it) })
        assertEquals("30.00", TestBackend.rider("13900009001").getString("withdrawable"))
    }

    @Test
    fun withdrawalAmountChecks() {
        val f = openWallet("13900009002")
        // Empty, zero, negative and non-numeric input all expect the same toast; the '$bad'
        // message names the input that failed.
        for (bad in listOf("", "0", "-3", "abc")) assertEquals("'$bad'", "请输入有效金额", withdraw(f, bad))
        // One cent over the 50.00 balance; the next line confirms no rejected attempt changed the
        // server's balance.
        assertEquals("提现金额不能超过可提现余额", withdraw(f, "50.01"))
        assertEquals("50.00", TestBackend.rider("13900009002").getString("withdrawable"))

        // Empties the balance through the API, then refreshIncome makes the fragment reload it.
        TestBackend.call("POST", "/api/rider/income/withdraw", """{"amount":50}""", XDSRiderApp.authToken)
        f.refreshIncome()
        waitUntil { f.binding.withdrawableText.text.toString() == "可提现: ¥0.00" && f.binding.progressBar.visibility == View.GONE }
        ShadowToast.reset()
        // Kept so the check below proves the tap opened no new dialog and only showed a toast.
        val shown = ShadowDialog.getLatestDialog()
        f.binding.button.performClick()
        waitUntil { true }
        assertEquals("当前无可提现余额", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() === shown)
    }
}
