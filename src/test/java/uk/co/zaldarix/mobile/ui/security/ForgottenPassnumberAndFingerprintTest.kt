package uk.co.zaldarix.mobile.ui.security

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessagePassnumberViewModel
import java.time.Instant

/**
 * The gateway's security checks that the log-in and secure-message screens make: "forgotten your
 * passnumber?" on the log-in screen asks ForgottenPassnumber/Availability, and opens the change
 * with the card reader for a customer with one, or the try-later error while the channel is
 * locked; a changed fingerprint (M372) on the secure-message screen reports it through
 * TouchFailure/FingerprintStatusChanged, after which the device's biometric key no longer counts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ForgottenPassnumberAndFingerprintTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun forgottenPassnumber_opensTheCardReaderChange_orTryLaterWhileLocked() {
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        val nav = activity.navHostFragment.navController
        nav.navigate(R.id.login_graph)
        LoggedInApp.waitUntil("no log-in screen") { nav.currentDestination?.id == R.id.loginPassnumberFragment }
        val login = activity.viewModelWithArgs<LoginPassnumberViewModel>(Bundle())

        login.checkForgottenPassnumberAvailability()
        LoggedInApp.waitUntil("the forgotten passnumber screen did not open") { nav.currentDestination?.id == R.id.loginForgottenPassnumberScreen }
        assertEquals("RCAENABLEDANDUSECHANGEPASSNUMBER", nav.currentBackStackEntry!!.arguments!!.getString("forgottenPassnumberType"))

        nav.popBackStack()
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        val customer = server.data().customer
        customer.channelLockedUntil = Instant.now().plusSeconds(600)
        try {
            login.checkForgottenPassnumberAvailability()
            LoggedInApp.waitUntil("no try-later error") { nav.currentDestination?.id == R.id.loginForgottenPassnumberErrorScreen }
            assertEquals("TryLater", nav.currentBackStackEntry!!.arguments!!.getString("errorCode"))
        } finally {
            customer.channelLockedUntil = null // the class's other test logs in
        }
    }

    @Test
    fun aChangedFingerprint_isReported_andTheDevicesBiometricKeyIsDropped() {
        val device = server.data().devices[0]
        device.biometricPublicKey = "registered-key"
        val activity = LoggedInApp.start()

        ViewModelProvider(activity)[SecureMessagePassnumberViewModel::class.java].handleErrorCode("M372")

        LoggedInApp.waitUntil("the fingerprint change was not reported") {
            server.requestLog().any { it.endsWith("/Security/TouchFailure/FingerprintStatusChanged -> 200") }
        }
        assertEquals(null, device.biometricPublicKey)
    }
}
