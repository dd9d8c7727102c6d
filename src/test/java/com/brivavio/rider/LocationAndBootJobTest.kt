/*
 * Drives the rider app under Robolectric to check three things about location tracking. Starting
 * tracking runs a foreground LocationService, and a simulated GPS fix is uploaded to the rider's
 * record in TestBackend. startLocationService starts nothing without fine-location permission or
 * outside "working" status, and repeat calls start it only once. A boot broadcast enqueues the
 * unique "boot_location_start" work, whose LocationStartWorker later starts the service. Each test
 * logs a fresh phone in through TestBackend and sets XDSRiderApp.authToken before acting. Started
 * services are read off Robolectric's queue one entry per call.
 */
package com.brivavio.rider

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brivavio.rider.service.LocationService
import com.brivavio.rider.util.LocationStartWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 11: location tracking uploads the rider's position; a boot restarts it through a worker. */
@RunWith(RobolectricTestRunner::class)
class LocationAndBootJobTest {
    companion object {
        /**
         * Reads TestBackend.url once per class so the backend is set up before any test calls it;
         * the value itself is discarded.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    private val app = XDSRiderApp.instance

    /**
     * Every test starts with the rider working and no service marked running, because these are
     * static fields on XDSRiderApp shared by all tests, and the second test shows both gate a
     * start.
     */
    @Before
    fun working() {
        XDSRiderApp.riderStatus = "working"
        XDSRiderApp.locationServiceRunning = false
    }

    /**
     * Pops the next started-service intent from the shadow application, so each call consumes it;
     * null means nothing further was started.
     */
    private fun startedService() = shadowOf(app).nextStartedService?.component?.className

    @Test
    fun locationServiceUploadsTheFedLocation() {
        val phone = "13900011101"
        XDSRiderApp.authToken = TestBackend.login(phone)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        app.startLocationService()
        val intent = shadowOf(app).nextStartedService
        assertEquals(LocationService::class.java.name, intent.component!!.className)
        // Builds the service from the exact intent the app sent and runs onStartCommand, after
        // which it must have gone foreground on location_service_channel.
        val service = Robolectric.buildService(LocationService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals("location_service_channel", shadowOf(service).lastForegroundNotification.channelId)

        val lm = app.getSystemService(LocationManager::class.java)!!
        // The fix reaches whatever listener LocationService registered; the test then polls the
        // rider record until its location field is filled, and both values must match to 1e-9.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.2741; longitude = 120.1551; accuracy = 8f; time = System.currentTimeMillis()
        })
        waitUntil { !TestBackend.rider(phone).isNull("location") }
        val uploaded = TestBackend.rider(phone).getJSONObject("location")
        assertEquals(30.2741, uploaded.getDouble("latitude"), 1e-9)
        assertEquals(120.1551, uploaded.getDouble("longitude"), 1e-9)
    }

    @Test
    fun locationStartsOnlyWithPermissionWhileWorkingAndOnce() {
        XDSRiderApp.authToken = TestBackend.login("13900011102")
        // Without the permission nothing is started and the running flag stays false.
        app.startLocationService()
        assertNull(startedService())
        assertFalse(XDSRiderApp.locationServiceRunning)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        XDSRiderApp.riderStatus = "resting"
        app.startLocationService()
        assertNull(startedService())

        XDSRiderApp.riderStatus = "working"
        // Two calls while working and permitted start exactly one service: the first
        // startedService returns LocationService and the second finds the queue empty.
        app.startLocationService()
        app.startLocationService()
        assertEquals(LocationService::class.java.name, startedService())
        assertNull(startedService())
    }

    @Test
    fun bootEnqueuesTheWorkerThatStartsLocation() {
        XDSRiderApp.authToken = TestBackend.login("13900011103")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val workManager = WorkManager.getInstance(app)

        // The broadcast must only enqueue work and not start the service itself, hence the null
        // check once the work appears.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        waitUntil { workManager.getWorkInfosForUniqueWork("boot_location_start").get().isNotEmpty() }
        val work = workManager.getWorkInfosForUniqueWork("boot_location_start").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(work.tags.contains(LocationStartWorker::class.java.name))
        assertNull(startedService())

        // Running LocationStartWorker through runWorker returns success and only then queues the
        // LocationService start.
        assertEquals(Result.success(), runWorker(LocationStartWorker::class.java))
        assertEquals(LocationService::class.java.name, startedService())
    }
}
