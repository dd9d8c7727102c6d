/*
 * Checks what application start-up leaves behind without touching any UI. The notification
 * channels must exist by id, with new_order_channel at high importance and vibrating. The unique
 * order_poll work must be registered with WorkManager.
 */
package com.brivavio.rider

import android.app.NotificationManager
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 11: app start creates the channels the app posts to and schedules the order poll. */
@RunWith(RobolectricTestRunner::class)
class StartupJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    @Test
    fun appStartCreatesChannelsAndSchedulesThePoll() {
        val app = XDSRiderApp.instance
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val orders = manager.getNotificationChannel("new_order_channel")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, orders.importance)
        assertTrue(orders.shouldVibrate())
        for (id in listOf("location_service_channel", "download_channel", "install_channel")) {
            assertNotNull(id, manager.getNotificationChannel(id))
        }

        // single() requires exactly one entry under the unique name. Not finished means enqueued,
        // running or blocked, and its tag must name OrderPollWorker.
        val poll = WorkManager.getInstance(app).getWorkInfosForUniqueWork("order_poll").get().single()
        assertFalse(poll.state.isFinished)
        assertTrue(poll.tags.contains(OrderPollWorker::class.java.name))
    }
}
