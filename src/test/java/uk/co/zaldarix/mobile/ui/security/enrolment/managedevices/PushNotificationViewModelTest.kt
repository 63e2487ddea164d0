package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices

import androidx.lifecycle.ViewModelProvider
import app.payment.LegacyFileStorage
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server

/**
 * Push notifications (the enrolment's and manage devices' push screen): turning them on registers
 * the push token that MainActivity's start stored (PushNotifications.refreshToken, from Firebase
 * messaging) for the device at the bank, and the token is no longer marked for registration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushNotificationViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun turningNotificationsOn_registersThePushTokenAtTheBank() {
        val app = RuntimeEnvironment.getApplication()
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        activity.navHostFragment.navController.navigate(R.id.pushNotificationFragment)
        val screen = LoggedInApp.shown<PushNotificationFragment> { activity.navHostFragment.childFragmentManager.fragments }
        assertEquals("true", LegacyFileStorage.readFile(app, "PUSH TOKEN DIRTY"))

        ViewModelProvider(screen)[PushNotificationViewModel::class.java].ensurePushRegistered()

        LoggedInApp.waitUntil("the token was not registered") { LegacyFileStorage.readFile(app, "PUSH TOKEN DIRTY") == "false" }
        assertEquals(LegacyFileStorage.readFile(app, "PUSH TOKEN"), server.data().devices[0].pushToken)
    }
}
