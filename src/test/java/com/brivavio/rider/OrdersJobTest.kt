/*
 * Runs MainActivity's orders tab against TestBackend for one rider. The list must match what
 * /api/rider/orders serves, and the status tabs filter it. Pull-to-refresh shows new orders and
 * vibrates only when one appears. A row tap opens OrderDetailActivity, and returning from the
 * wallet tab restores the chosen tab and its filter. Rows are compared by order number through
 * shown, which lays the RecyclerView out tall enough that every row is bound. Shared XDSRiderApp
 * fields and any socket left connected are reset first, since both reach the alert path.
 */
package com.brivavio.rider

import android.os.Vibrator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.service.OrderSocketService
import com.brivavio.rider.ui.MainActivity
import com.brivavio.rider.ui.order.OrderDetailActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator

/** Issue 7: MainActivity's orders tab against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrdersJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    /** The order numbers the list shows, all rows laid out. */
    private fun shown(rv: RecyclerView): List<String> {
        // A 400,000-pixel exact height makes the RecyclerView bind every row at once, so
        // childCount equals the number of orders shown.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400_000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 400_000)
        return (0 until rv.childCount).map { rv.getChildAt(it).requireViewById<TextView>(R.id.tv_order_no).text.toString().removePrefix("订单号: ") }
    }

    @Test
    fun listFiltersRefreshesWithAlertAndOpensDetail() {
        val phone = "13900007001"
        val token = TestBackend.login(phone)
        XDSRiderApp.authToken = token
        XDSRiderApp.voiceEnabled = true
        XDSRiderApp.pendingOrderIds = setOf()
        OrderSocketService.instance?.disconnect() // a socket left by another test would vibrate on pushes too
        // Creates one order per status for this rider and maps each status to its order_no for the
        // tab checks.
        val mine = listOf("assigned", "wait_erp", "delivering", "completed")
            .associateWith { TestBackend.createOrder("""{"rider_phone":"$phone","status":"$it"}""").getString("order_no") }
        // Reads the backend's own first page of up to 50 orders, in the order the list must show
        // them.
        fun served(): List<String> = TestBackend.call("GET", "/api/rider/orders?page=1&pageSize=50", token = token)
            .getJSONArray("data").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("order_no") } }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = activity.requireViewById<RecyclerView>(R.id.rv_orders)
        val empty = activity.requireViewById<View>(R.id.tv_empty)
        val swipe = activity.requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Waits for the first load to end with rows, not just for refreshing to stop.
        waitUntil { !swipe.isRefreshing && (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals(served(), shown(rv))
        assertTrue(shown(rv).containsAll(mine.values))

        // 待取货 holds assigned and wait_erp; 已取消 is empty for this rider and shows the empty text.
        val tabs = activity.requireViewById<TabLayout>(R.id.tab_status)
        // Tab 2 is 待取货 and tab 5 is 已取消, which has no orders for this rider; the 待取货 filter shows
        // only the assigned and wait_erp orders.
        assertEquals("待取货", tabs.getTabAt(2)!!.text)
        tabs.getTabAt(2)!!.select(); waitUntil { true }
        assertEquals(setOf(mine["assigned"], mine["wait_erp"]), shown(rv).toSet())
        assertEquals(View.GONE, empty.visibility)
        tabs.getTabAt(5)!!.select(); waitUntil { true }
        assertEquals(listOf<String>(), shown(rv))
        assertEquals(View.VISIBLE, empty.visibility)
        tabs.getTabAt(0)!!.select(); waitUntil { true }

        // Pull-to-refresh: nothing new stays silent; a new grabable order appears with the alert.
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        // The refresh listener is read from SwipeRefreshLayout's private mListener field so a
        // refresh can be fired without a touch gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        // Resetting the shadow vibrator first means isVibrating reflects only the refreshes below.
        ShadowVibrator.reset()
        refresh.onRefresh()
        waitUntil { !swipe.isRefreshing }
        assertFalse(vibrator.isVibrating)
        val created = TestBackend.createOrder("""{"status":"new_order"}""")
        refresh.onRefresh()
        waitUntil { !swipe.isRefreshing }
        // The new order comes first, and the whole list still equals the server's page.
        assertEquals(created.getString("order_no"), shown(rv).first())
        assertEquals(served(), shown(rv))
        assertTrue(vibrator.isVibrating)

        // A tap opens that order's detail.
        rv.getChildAt(0).performClick(); waitUntil { true }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(created.getString("id"), opened.getStringExtra("order_id"))

        // Back from the wallet tab rebuilds the list's view with the chosen tab and its filter.
        tabs.getTabAt(2)!!.select(); waitUntil { true }
        // Switching to wallet and pressing back rebuilds the orders view, so the RecyclerView and
        // TabLayout are looked up again; the 待取货 filter leaves two rows.
        activity.requireViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.wallet; waitUntil { true }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.findViewById<RecyclerView>(R.id.rv_orders)?.adapter?.itemCount == 2 }
        assertEquals(2, activity.requireViewById<TabLayout>(R.id.tab_status).selectedTabPosition)
    }
}
