/*
 * Exercises OrderDetailActivity end to end against TestBackend. It covers opening an order by id,
 * grabbing, confirming pickup and delivery, cancelling with a reason, a refused grab, a blank id,
 * and the dial and map buttons. Each test logs a rider in and creates orders through
 * TestBackend.createOrder with JSON overrides. It opens the screen with open, which can wait until
 * btnAction shows an expected label, since the order loads asynchronously. State changes are
 * checked by reading the order back with stubOrder, not from the screen. Confirmation dialogs are
 * accepted through confirm, which must follow the click that shows the dialog.
 */
package com.brivavio.rider

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brivavio.rider.ui.map.MapActivity
import com.brivavio.rider.ui.order.OrderDetailActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 8: the order detail screen and its actions against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Fetches every order from the /api/stub/orders listing and picks the one with this id; first
     * throws NoSuchElementException if none matches.
     */
    private fun stubOrder(id: String): JSONObject = TestBackend.call("GET", "/api/stub/orders").getJSONArray("data")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("id") == id } }

    /** Opens the detail screen as the list does and waits until the order is shown. */
    private fun open(id: String, button: String? = null): OrderDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("order_id", id)
        val a = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // Without a label the caller must wait itself, as for a finished order that shows no
        // action button.
        if (button != null) waitUntil { a.binding.btnAction.text.toString() == button }
        return a
    }

    /**
     * Clicks the positive button of whichever AlertDialog was shown last.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun grabAssignsAGrabableOrderToTheRider() {
        val phone = "13900008001"
        XDSRiderApp.authToken = TestBackend.login(phone)
        // delivery_fee 500 renders as ¥5.00 and quantity 2 as x2 in the product and fee lines
        // asserted below.
        val o = TestBackend.createOrder("""{"status":"new_order","quantity":2,"delivery_fee":500}""")
        val a = open(o.getString("id"), "立即抢单")
        val b = a.binding
        assertEquals(
            listOf("待抢", "取货码: " + o.getString("pickup_code"), o.getString("customer_name"), o.getString("customer_phone"),
                o.getString("customer_address"), "水站电话: " + o.getString("station_phone"), o.getString("station_address"),
                "订单号: " + o.getString("order_no"), "桶装水 x2  配送费: ¥5.00", "¥5.00"),
            listOf(b.tvStatus, b.tvPickupCode, b.tvCustomerName, b.tvPhone, b.tvAddress, b.tvStationPhone, b.tvStationAddress, b.tvOrderNo, b.tvProduct, b.tvFee).map { it.text.toString() })
        // A grabable order offers no cancel button.
        assertEquals(View.GONE, b.btnCancel.visibility)

        b.btnAction.performClick()
        // Loading shows until the answer, which a fast stand-in may already have given.
        assertTrue(b.progressBar.visibility == View.VISIBLE || a.isFinishing)
        // Success closes the screen; the order is then stored as assigned, with rider_id equal to
        // this rider's id.
        waitUntil { a.isFinishing }
        assertEquals("抢单成功！", toast())
        assertEquals(View.GONE, b.progressBar.visibility)
        val stored = stubOrder(o.getString("id"))
        assertEquals("assigned", stored.getString("status"))
        assertEquals(TestBackend.rider(phone).getString("id"), stored.getString("rider_id"))
    }

    @Test
    fun pickupDeliverCancelRefusalAndMissingId() {
        val phone = "13900008002"
        XDSRiderApp.authToken = TestBackend.login(phone)
        // Naming rider_phone creates the order already with this rider, so the screen opens on
        // pickup with cancel visible.
        val id = TestBackend.createOrder("""{"rider_phone":"$phone"}""").getString("id")

        // Pickup and then delivery each take a click plus a dialog confirmation, and each moves
        // the stored status one step: delivering, then completed.
        var a = open(id, "确认取货")
        assertEquals(View.VISIBLE, a.binding.btnCancel.visibility)
        a.binding.btnAction.performClick(); confirm()
        waitUntil { a.isFinishing }
        assertEquals("操作成功", toast())
        assertEquals("delivering", stubOrder(id).getString("status"))

        a = open(id, "确认送达")
        a.binding.btnAction.performClick(); confirm()
        waitUntil { a.isFinishing }
        assertEquals("completed", stubOrder(id).getString("status"))
        // A completed order shows neither button, so the status text is awaited instead of a
        // button label.
        a = open(id)
        waitUntil { a.binding.tvStatus.text.toString() == "已完成" }
        assertEquals(listOf(View.GONE, View.GONE), listOf(a.binding.btnAction.visibility, a.binding.btnCancel.visibility))

        // Cancel: pick the third reason, then confirm.
        val other = TestBackend.createOrder("""{"rider_phone":"$phone"}""").getString("id")
        a = open(other, "确认取货")
        // The cancel dialog lists reasons; clicking position 2 picks the third, which is stored as
        // the order's cancel_reason.
        a.binding.btnCancel.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        confirm()
        waitUntil { a.isFinishing }
        assertEquals("订单已取消", toast())
        assertEquals(listOf("cancelled", "水站缺货"), stubOrder(other).let { listOf(it.getString("status"), it.getString("cancel_reason")) })

        // A refusal shows the server's message and keeps the screen: another rider grabbed it first.
        val taken = TestBackend.createOrder("""{"status":"new_order"}""").getString("id")
        a = open(taken, "立即抢单")
        // Another rider grabs the order after this screen loaded, so the screen still offers the
        // grab and the server refuses the click.
        TestBackend.call("POST", "/api/rider/orders/$taken/grab", "{}", TestBackend.login("13900008003"))
        a.binding.btnAction.performClick()
        waitUntil { toast() == "订单已被抢或不可抢" }
        assertFalse(a.isFinishing)
        assertEquals(View.GONE, a.binding.progressBar.visibility)

        // A whitespace-only id counts as missing: the screen toasts and finishes.
        val blank = open(" ")
        assertEquals("订单不存在", toast())
        assertTrue(blank.isFinishing)
    }

    @Test
    fun callAndNavigateButtons() {
        XDSRiderApp.authToken = TestBackend.login("13900008004")
        // The station number holds brackets, a space and a dash; the dial link keeps its digits
        // only.
        val o = TestBackend.createOrder("""{"station_phone":"(0571) 8800-1001"}""")
        val a = open(o.getString("id"), "立即抢单")
        a.binding.btnCallCustomer.performClick()
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:" + o.getString("customer_phone")), shadowOf(a).nextStartedActivity.let { listOf(it.action, it.dataString) })
        a.binding.btnCallStation.performClick()
        assertEquals("tel:057188001001", shadowOf(a).nextStartedActivity.dataString)
        a.binding.btnNavCustomer.performClick()
        var map = shadowOf(a).nextStartedActivity
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        // Map extras carry lat, lng, name and a type naming which end is navigated to.
        assertEquals(listOf(o.getDouble("latitude"), o.getDouble("longitude"), o.getString("customer_name"), "customer"),
            listOf(map.getDoubleExtra("lat", 0.0), map.getDoubleExtra("lng", 0.0), map.getStringExtra("name"), map.getStringExtra("type")))
        a.binding.btnNavStation.performClick()
        map = shadowOf(a).nextStartedActivity
        assertEquals(listOf(o.getDouble("station_lat"), o.getDouble("station_lng"), o.getString("station_name"), "station"),
            listOf(map.getDoubleExtra("lat", 0.0), map.getDoubleExtra("lng", 0.0), map.getStringExtra("name"), map.getStringExtra("type")))

        // Coordinate 0: the customer falls back to the address; the station, with no address either, toasts.
        val p = TestBackend.createOrder("""{"latitude":0,"station_lng":0,"station_address":" "}""")
        // latitude 0 makes the customer target fall back to its address with no lat extra;
        // station_lng 0 plus a blank station_address leaves nothing to navigate to, so a toast
        // appears and no activity starts.
        val b = open(p.getString("id"), "立即抢单")
        b.binding.btnNavCustomer.performClick()
        map = shadowOf(b).nextStartedActivity
        assertEquals(listOf(p.getString("customer_address"), "address", false),
            listOf(map.getStringExtra("address"), map.getStringExtra("type"), map.hasExtra("lat")))
        b.binding.btnNavStation.performClick()
        assertEquals("无法获取水站坐标，请在地图中手动定位", toast())
        assertNull(shadowOf(b).nextStartedActivity)
    }
}
