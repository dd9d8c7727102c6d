package com.brivavio.rider

import android.app.Notification
import android.app.NotificationManager
import android.os.VibratorManager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.brivavio.rider.ui.order.OrderDetailActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

/** Creates the worker through WorkManager's default factory and starts it as WorkManager does. */
fun runWorker(worker: Class<out ListenableWorker>): Result {
    val executor = Executors.newSingleThreadExecutor()
    val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
        executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
    val future = WorkerFactory.getDefaultWorkerFactory()
        .createWorkerWithDefaultFallback(XDSRiderApp.instance, worker.name, params)!!.startWork()
    waitUntil { future.isDone }
    return future.get()
}

/** Issue 11: the order poll alerts once for each order newly assigned to the rider. */
@RunWith(RobolectricTestRunner::class)
class OrderPollJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    private val app = XDSRiderApp.instance

    private val notifications = app.getSystemService(NotificationManager::class.java)!!

    /** Order ids of the new-order notifications posted (since the last [poll]). */
    private fun alerts() = shadowOf(notifications).allNotifications
        .filter { it.channelId == "new_order_channel" }
        .onEach { assertEquals("新订单来啦！", it.extras.getCharSequence(Notification.EXTRA_TITLE)) }
        .map { shadowOf(it.contentIntent).savedIntent }
        .onEach { assertEquals(OrderDetailActivity::class.java.name, it.component!!.className) }
        .map { it.getStringExtra("order_id") }

    /** One poll run after the rider cleared the notifications; the alerts it posted. */
    private fun poll(): List<String?> {
        notifications.cancelAll()
        assertEquals(Result.success(), runWorker(OrderPollWorker::class.java))
        return alerts()
    }

    @Test
    fun pollAlertsOncePerNewlyAssignedOrder() {
        val phone = "13900011001"
        // WorkManager's own scheduled run must not poll with this test's token.
        WorkManager.getInstance(app).cancelUniqueWork("order_poll").result.get()
        XDSRiderApp.voiceEnabled = true
        XDSRiderApp.authToken = TestBackend.login(phone)
        XDSRiderApp.pendingOrderIds = setOf() // as after a process start
        val first = TestBackend.createOrder("""{"rider_phone":"$phone"}""").getString("id")
        TestBackend.createOrder("""{"rider_phone":"$phone","status":"delivering"}""")

        // The first poll after a start treats every assigned order as new (delivering is not assigned).
        assertEquals(listOf(first), poll())
        val vibrator = app.getSystemService(VibratorManager::class.java)!!.defaultVibrator
        assertArrayEquals(longArrayOf(0, 500, 200, 500), shadowOf(vibrator).pattern)

        val second = TestBackend.createOrder("""{"rider_phone":"$phone"}""").getString("id")
        assertEquals(listOf(second), poll())
        assertEquals(listOf<String>(), poll())
    }

    @Test
    fun pollWithoutTokenSucceedsAndFailureRetriesKeepingSeenOrders() {
        XDSRiderApp.pendingOrderIds = setOf("seen")
        XDSRiderApp.authToken = null
        assertEquals(Result.success(), runWorker(OrderPollWorker::class.java))

        XDSRiderApp.authToken = "not-a-token-the-backend-knows"
        assertEquals(Result.retry(), runWorker(OrderPollWorker::class.java))
        assertEquals(setOf("seen"), XDSRiderApp.pendingOrderIds)
        assertEquals(listOf<String>(), alerts())
    }
}
