package com.brivavio.rider

import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Push token: with a rider's login token, refreshFcmToken (as app start and login call it) asks
 * messaging for a token and the backend ends up holding it for that rider.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenJobTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.url }
    }

    @Test
    fun loggedInRiderHasTheMadePushTokenStoredByTheBackend() {
        val phone = "13900013001"
        XDSRiderApp.authToken = TestBackend.login(phone)
        val made = FirebaseMessaging.getInstance().token.result as String
        assertTrue(TestBackend.rider(phone).isNull("fcm_token"))

        XDSRiderApp.instance.refreshFcmToken()

        waitUntil { TestBackend.rider(phone).optString("fcm_token") == made }
    }
}
