/*
 * Checks three pieces of app logic under Robolectric. The first is
 * CoordinateConverter.wgs84ToGcj02. The second is MapActivity's choice between coordinate and
 * address mode, with the three external links its buttons open. The third is how
 * OrderDetailActivity derives an Order's flags and status label. The map helper builds a
 * MapActivity from an Intent whose extras come as pairs, and links clicks each button in turn and
 * reads the ACTION_VIEW data it fired. The status test swaps the activity's use case for one whose
 * repository returns a mutable Order, then runs LoadOrderDetailAction for each status so the real
 * screen code renders each case.
 */
package com.brivavio.rider

import android.content.Intent
import android.net.Uri
import android.widget.ImageButton
import app.order.detail.LoadOrderDetailAction
import mapaction.CoordinateConverter
import com.brivavio.rider.domain.model.Order
import com.brivavio.rider.domain.model.Result
import com.brivavio.rider.domain.repository.OrderRepository
import com.brivavio.rider.ui.map.MapActivity
import com.brivavio.rider.ui.order.OrderDetailActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import usecase.OrderUseCases

/** Issue 15's rules under issues 7 and 8: order status rules and labels, map mode, GCJ-02. */
@RunWith(RobolectricTestRunner::class)
class MapAndOrderRulesTest {
    /**
     * Reads TestBackend.url once per class so the backend is set up before the order screen is
     * built.
     */
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    private fun map(vararg extras: Pair<String, Any>): MapActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
        // Doubles go in as Double extras and every other value is cast to String, so any other
        // type would throw ClassCastException.
        extras.forEach { (k, v) -> if (v is Double) intent.putExtra(k, v) else intent.putExtra(k, v as String) }
        return Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
    }

    /** The link each of the three buttons opens. */
    private fun links(a: MapActivity) = listOf(a.binding.primaryButton, a.binding.secondaryButton, a.binding.tertiaryButton)
        .map { it.performClick(); shadowOf(a).nextStartedActivity.let { i -> assertEquals(Intent.ACTION_VIEW, i.action); i.dataString } }

    @Test
    fun wgs84ToGcj02ShiftsPointsInChinaOnly() {
        // The expected GCJ-02 values shift the input by about +0.0014 latitude and +0.0062
        // longitude, checked to 1e-6; the second point must come back as an identical Pair.
        val (lat, lng) = CoordinateConverter.wgs84ToGcj02(39.915, 116.404)
        assertEquals(39.91640428150164, lat, 1e-6)
        assertEquals(116.41024449916938, lng, 1e-6)
        assertEquals(Pair(48.8566, 2.3522), CoordinateConverter.wgs84ToGcj02(48.8566, 2.3522))
    }

    @Test
    fun mapModeChoiceAndItsButtons() {
        val name = "张先生"
        // Both coordinates set: coordinates win over an address.
        val c = map("lat" to 30.27, "lng" to 120.13, "name" to name, "address" to "文三路 88 号")
        assertEquals("目标: 张先生\n坐标: 30.27, 120.13", c.binding.infoText.text.toString())
        // Only the amap and qqmap links use this converted point; the geo: link keeps the raw
        // values.
        val (gLat, gLng) = CoordinateConverter.wgs84ToGcj02(30.27, 120.13)
        // amap orders the target as lng,lat while qqmap's tocoord is lat,lng; the name is
        // URI-encoded in every link.
        assertEquals(listOf(
            "https://uri.amap.com/navigation?to=$gLng,$gLat,${Uri.encode(name)}&mode=car&callnative=1",
            "geo:30.27,120.13?q=30.27,120.13(${Uri.encode(name)})",
            "qqmap://map/routeplan?type=drive&to=${Uri.encode(name)}&tocoord=$gLat,$gLng&referer=xdsrider"), links(c))

        // A non-blank address with one coordinate 0: address mode.
        val address = "西湖区文三路 88 号"
        // Only lng is given, so lat reads as 0, and with a non-blank address the screen uses
        // address mode; the links become searches for the encoded address, with geo: using 0,0.
        val s = map("address" to address, "lng" to 120.13, "name" to "水站", "type" to "address")
        assertEquals("目标: 水站\n地址: $address", s.binding.infoText.text.toString())
        assertEquals(listOf(
            "https://www.amap.com/search?query=${Uri.encode(address)}",
            "geo:0,0?q=${Uri.encode(address)}",
            "qqmap://map/search?keyword=${Uri.encode(address)}&referer=xdsrider"), links(s))

        // A blank address stays in coordinate mode; a missing name reads 目标位置.
        assertEquals("目标: 目标位置\n坐标: 0.0, 0.0", map("address" to " ").binding.infoText.text.toString())

        // The toolbar's navigation button is picked as the first ImageButton among its children;
        // clicking it must finish the activity.
        val back = (0 until s.binding.toolbar.childCount).map { s.binding.toolbar.getChildAt(it) }.first { it is ImageButton }
        back.performClick()
        assertTrue(s.isFinishing)
    }

    @Test
    fun statusRulesAndDetailLabels() {
        XDSRiderApp.authToken = null // the screen then loads nothing by itself
        // The id only lets the screen open; the repository swap below decides which order it
        // shows.
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("order_id", "1")
        val a = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // Gson sets no fields from an empty object, so the Order starts unfilled; each loop pass
        // copies it with only the status changed.
        var shown = Gson().fromJson("{}", Order::class.java)
        // Kotlin delegation keeps every method of the existing repository except getOrderDetail,
        // which returns whatever shown holds at call time.
        a.getOrderDetailUseCase = OrderUseCases(object : OrderRepository by a.getOrderDetailUseCase.orderRepository {
            override suspend fun getOrderDetail(token: String, orderId: String): Result<Order> = Result.Success(shown)
        })
        // status -> (isGrabable, isAssigned, isDelivering, detail label)
        val rules = listOf(
            "new_order" to listOf(true, false, false, "待抢"),
            "pending" to listOf(true, false, false, "待分配"),
            "assigned" to listOf(false, true, false, "待取货"),
            "wait_erp" to listOf(false, true, false, "待取货"),
            "wait_stockout" to listOf(false, true, false, "待取货"),
            "delivering" to listOf(false, false, true, "配送中"),
            "completed" to listOf(false, false, false, "已完成"),
            "cancelled" to listOf(false, false, false, "已取消"),
            "on_hold" to listOf(false, false, false, "on_hold"),
            null to listOf(false, false, false, "-"))
        // The status string is the assertion message, so a failing row names itself; the flags are
        // read from the Order object and the label from the rendered tvStatus.
        for ((status, expected) in rules) {
            shown = shown.copy(status = status)
            // runBlocking makes the suspend load finish before the view is read.
            runBlocking { LoadOrderDetailAction(a, "token").invoke() }
            assertEquals("$status", expected, listOf(shown.isGrabable, shown.isAssigned, shown.isDelivering, a.binding.tvStatus.text.toString()))
        }
    }
}
