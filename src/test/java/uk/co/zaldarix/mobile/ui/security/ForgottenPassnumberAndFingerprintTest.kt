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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import uk.co.zaldarix.mobile.ui.security.authentication.ConfirmPassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.CreatePassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.SelfieViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.VerifySelfieViewModel
import uk.co.zaldarix.mobile.ui.security.challenge.forgottenpassnumber.ResetPassnumberChapterViewModel
import uk.co.zaldarix.mobile.ui.security.login.LoginForgottenPassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.login.LoginPassnumberViewModel
import uk.co.zaldarix.mobile.ui.security.securemessage.SecureMessagePassnumberViewModel
import java.time.Instant

/**
 * The gateway's security checks that the log-in and secure-message screens make: "forgotten your
 * passnumber?" on the log-in screen asks ForgottenPassnumber/Availability, and opens the change
 * with the card reader for a customer with one, or the try-later error while the channel is
 * locked; a changed fingerprint (M372) on the secure-message screen reports it through
 * TouchFailure/FingerprintStatusChanged, after which the device's biometric key no longer counts.
 * With the ForgottenPassnumberRedesign flag on, a customer without a card reader changes the
 * passnumber on the redesigned screens and confirms it with a selfie (ForgottenPassnumber/
 * GetAuthMethods, then Authenticate); the next log-in asks for the new one.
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
    fun theRedesign_changesThePassnumberWithASelfie_forTheNextLogIn() {
        val customer = server.data().customer
        val card = server.data().rcaCard()!!
        val (oldPassnumber, oldSelfie) = customer.passnumber to customer.selfieStatus
        card.rcaEnabled = false // no card reader: the change is available
        customer.selfieStatus = "4" // lapsed: refused (M504) until it is active again
        try {
            val activity = LoggedInApp.start(flagsOn = setOf("ForgottenPassnumberRedesign"))
            activity.resetToBlankScreen(false)
            val nav = activity.navHostFragment.navController
            nav.navigate(R.id.login_graph)
            // Each screen's view model with the screen's arguments; the navigator takes the next navigation once the last has settled.
            fun reach(id: Int) = LoggedInApp.waitUntil("not at ${activity.resources.getResourceEntryName(id)}") { nav.currentDestination?.id == id }
                .also { Thread.sleep(600) }.let { nav.currentBackStackEntry!!.arguments ?: Bundle() }
            reach(R.id.loginPassnumberFragment)
            activity.viewModelWithArgs<LoginPassnumberViewModel>(Bundle()).checkForgottenPassnumberAvailability()
            val options = activity.viewModelWithArgs<LoginForgottenPassnumberViewModel>(reach(R.id.loginForgottenPassnumberScreen))
            runBlocking { withTimeout(5_000) { options.uiState.first { it.isForgottenPassnumberRedesignJourney } } }
            options.navigateToResetPassnumber()
            activity.viewModelWithArgs<ResetPassnumberChapterViewModel>(reach(R.id.resetPassnumberChapterScreen)).onGetStartedClick()
            val create = activity.viewModelWithArgs<CreatePassnumberViewModel>(reach(R.id.forgottenPassnumberZaltaNexScreen))
            create.onValueChange("314159")
            create.onButtonClick()
            create.uiStateFlow.value.messageModel!!.primaryButtonAction()
            val confirm = activity.viewModelWithArgs<ConfirmPassnumberViewModel>(reach(R.id.forgottenPassnumberConfirmPassnumberScreen))
            confirm.onPassnumberInput("314159")
            confirm.validateAndProceed()
            val selfie = reach(R.id.selfieChapterFragment)
            assertEquals(AuthenticationJourneyType.FORGOTTEN_PASSNUMBER, selfie.getSerializable("journeyType"))
            activity.viewModelWithArgs<SelfieViewModel>(selfie).handleSelfieData(ByteArray(256) { (it * 7).toByte() }, "rts")
            val verify = activity.viewModelWithArgs<VerifySelfieViewModel>(selfie)
            verify.startJourney()
            LoggedInApp.waitUntil("the lapsed selfie was not refused") { verify.state.value == VerifySelfieViewModel.ScreenState.Logout }
            assertEquals(oldPassnumber, customer.passnumber)

            customer.selfieStatus = "0"
            verify.startJourney()
            LoggedInApp.waitUntil("the new passnumber was not kept") { customer.passnumber == "314159" }
            LoggedInApp.start() // the next log-in, with the digits of the new passnumber
        } finally {
            card.rcaEnabled = true
            customer.passnumber = oldPassnumber
            customer.selfieStatus = oldSelfie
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
