/*
 * Exercises OrderSocketService, which turns pushed order events into an alert sound, a
 * notification and an ORDER_UPDATED broadcast. The first test connects to the backend's socket,
 * creates orders through TestBackend and waits for those effects. The second calls parseOrder and
 * SocketEventListener directly to pin down payload shapes, the nested order field, error logging
 * on bad input and connect's guards. Effects are read only through Robolectric shadows of
 * NotificationManager, the application's broadcasts, MediaPlayer and the log. Counts build up
 * across events within a test.
 */
package com.brivavio.rider

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.util.Log
import app.service.OrderSocketService
import app.service.SocketEventListener
import com.brivavio.rider.ui.order.OrderDetailActivity
import com.google.gson.Gson
import io.socket.client.IO
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Issue 12: the stand-in's order pushes reach the rider as sound, notification and ORDER_UPDATED broadcast. */
@RunWith(RobolectricTestRunner::class)
class SocketPushJobTest {
    companion object {
        /** Before the Application (whose injection builds RetrofitClient) is created. */
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    /**
     * A getter, so each use reads the application of the current Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication() as XDSRiderApp

    /**
     * Finds a posted notification whose text starts with "name - ", or returns null if none does.
     */
    private fun notification(name: String): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.startsWith("$name - ") == true }

    /**
     * Counts ORDER_UPDATED broadcasts sent to this package. Broadcasts pile up, so callers compare
     * against running totals.
     */
    private fun orderUpdates() = shadowOf(app).broadcastIntents
        .count { it.action == "com.brivavio.rider.ORDER_UPDATED" && it.`package` == app.packageName }

    @Test
    fun pushedOrdersAlertTheRider() {
        val phone = "13900012001"
        XDSRiderApp.voiceEnabled = true
        XDSRiderApp.authToken = TestBackend.login(phone)
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every media source reports a 500 ms duration, so the one-second idle below covers each
        // sound. Each player's shadow is collected for state checks.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // OrderSocketService.instance is shared, and one is created only if absent. The finally
        // block disconnects it whatever the outcome.
        if (OrderSocketService.instance == null) OrderSocketService.instance = OrderSocketService()
        val service = OrderSocketService.instance
        try {
            service.connect(XDSRiderApp.authToken)
            waitUntil { service.socket?.connected() == true }

            val fresh = TestBackend.createOrder("""{"customer_name":"推送新单"}""")
            // A new order gives its notification and the first ORDER_UPDATED broadcast.
            waitUntil { notification("推送新单") != null && orderUpdates() == 1 }
            // The notification's PendingIntent is unwrapped to the Intent it would fire. That
            // Intent must open OrderDetailActivity with this order's id.
            val tap = shadowOf(notification("推送新单")!!.contentIntent).savedIntent
            assertEquals(OrderDetailActivity::class.java.name, tap.component!!.className)
            assertEquals(fresh.getString("id"), tap.getStringExtra("order_id"))

            TestBackend.createOrder("""{"customer_name":"推送指派","quantity":2,"rider_phone":"$phone"}""")
            // The assigned order takes the broadcast count from 1 to 3, so it yields two
            // broadcasts.
            waitUntil { notification("推送指派") != null && orderUpdates() == 3 }
            // The notification text ends with the quantity: " x2" for quantity 2.
            assertTrue(notification("推送指派")!!.extras.getCharSequence(Notification.EXTRA_TEXT)!!.endsWith(" x2"))

            // Two pushed orders give two players, both still STARTED because no time has passed on
            // the looper.
            assertEquals(2, players.size)
            players.forEach { assertEquals(ShadowMediaPlayer.State.STARTED, it.state) }
            // Advancing the main looper one second lets each 500 ms playback finish, so the
            // players reach END.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            players.forEach { assertEquals(ShadowMediaPlayer.State.END, it.state) }
        } finally {
            service.disconnect()
        }
    }

    @Test
    fun payloadRules() {
        XDSRiderApp.voiceEnabled = false
        val service = OrderSocketService()
        val json = JSONObject("""{"id":"R1","order_no":"RD-R1","status":"new_order","customer_name":"规则","quantity":2,"latitude":30.25,"delivery_fee_yuan":"5.00"}""")
        // parseOrder accepts a JSONObject, its JSON string or a Gson-decoded Map, and all three
        // must give equal orders.
        val parsed = listOf(json, json.toString(), Gson().fromJson(json.toString(), Map::class.java)).map { service.parseOrder(it) }
        parsed.forEach { assertEquals(parsed[0], it) }
        with(parsed[0]) { assertEquals(listOf("R1", "RD-R1", "规则", 2, 30.25, "5.00"), listOf(id, orderNo, customerName, quantity, latitude, deliveryFeeYuan)) }

        // order_assigned (4) and order_transferred (5) carry the order under "order"; order_status_changed (3) only broadcasts.
        for (kind in listOf(4, 5)) {
            // Each kind gets a copy with its own id and customer name, so its notification can be
            // found by name.
            SocketEventListener(service, kind).call(JSONObject().put("order", JSONObject(json.toString()).put("id", "N$kind").put("customer_name", "嵌套$kind")))
            waitUntil { notification("嵌套$kind") != null }
        }
        SocketEventListener(service, 3).call(JSONObject().put("order", json))
        // The three calls together must give five ORDER_UPDATED broadcasts; that total is checked
        // again after the bad payloads.
        waitUntil { orderUpdates() == 5 }

        // Baselines are taken before the malformed payloads. Each bad payload must add one
        // SocketService error log, no notification and no broadcast, and must leave nothing queued
        // on the main looper.
        val notified = shadowOf(app.getSystemService(NotificationManager::class.java)).size()
        val errors = ShadowLog.getLogsForTag("SocketService").count { it.type == Log.ERROR }
        SocketEventListener(service, 2).call("{not an order")
        SocketEventListener(service, 4).call("garbage")
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
        assertEquals(notified, shadowOf(app.getSystemService(NotificationManager::class.java)).size())
        assertEquals(5, orderUpdates())
        assertEquals(errors + 2, ShadowLog.getLogsForTag("SocketService").count { it.type == Log.ERROR })

        // A blank token leaves socket null.
        assertNull(OrderSocketService().apply { connect(" ") }.socket)
        val existing = IO.socket(TestBackend.url)
        // With an empty token, connect keeps the socket already set, the very same object.
        assertSame(existing, OrderSocketService().apply { socket = existing; connect("") }.socket)
    }
}
