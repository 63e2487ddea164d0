package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.call
import testutil.pluginHost
import java.time.LocalDateTime

/**
 * Expired secure messages (security job 12): the check-messages screen's view model counts the
 * customer's requests at the stand-in gateway, lists the expired ones, and clearing them
 * acknowledges them there; from the web content's expired-message interstitial, the check finds a
 * new waiting request and opens its payment to verify.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CheckForNewAndExpiredMessagesViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun expiredRequests_areListed_andClearingThemAcknowledgesThemAtTheGateway() {
        val expired = BankData.AuthRequest().apply {
            id = "AR1"; title = "Payment to J Smith"; body = "£25.00 from your current account"; tag = "payment"
            expires = LocalDateTime.now().minusMinutes(5)
        }
        server.data().authRequests.add(expired)
        val activity = LoggedInApp.start()
        val model = ViewModelProvider(activity)[CheckForNewAndExpiredMessagesViewModel::class.java]

        // The screen collects the state, which starts the check
        val screen = CoroutineScope(Dispatchers.Main).launch { model.uiStateFlow.collect {} }
        LoggedInApp.waitUntil("the expired message") { model.uiStateFlow.value.expiredMessages.isNotEmpty() }
        assertEquals("Payment to J Smith", model.uiStateFlow.value.expiredMessages.single().title)

        model.clearAllMessages()
        model.uiStateFlow.value.messageModel!!.primaryButtonAction()
        LoggedInApp.waitUntil("the messages were not cleared") { expired.acknowledged && !model.uiStateFlow.value.isLoading }
        assertTrue(model.uiStateFlow.value.expiredMessages.isEmpty())
        screen.cancel()
    }

    @Test
    fun theInterstitialsCheck_withANewWaitingRequest_opensThePaymentToVerify() {
        val waiting = BankData.AuthRequest().apply { id = "AR2"; title = "Payment to K Jones"; body = "£40.00 to a new payee" }
        server.data().authRequests.add(waiting)
        try {
            val activity = LoggedInApp.start()
            val nav = activity.navHostFragment.navController
            activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
            pluginHost(activity).call("NativeView", "showExpiredMessage")
            LoggedInApp.waitUntil("the interstitial was not shown") { nav.currentDestination?.id == R.id.expiredMessageInterstitialScreen }
            Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
            ViewModelProvider(activity)[ExpiredMessageInterstitialViewModel::class.java].navigateToMessages()
            LoggedInApp.waitUntil("the check was not shown") { nav.currentDestination?.id in setOf(R.id.checkForNewAndExpiredMessagesScreen, R.id.verifyPaymentScreen) }
            Thread.sleep(600)

            // The check, as the screen starts it (unless the screen has already run it).
            if (nav.currentDestination?.id == R.id.checkForNewAndExpiredMessagesScreen)
                ViewModelProvider(activity)[CheckForNewAndExpiredMessagesViewModel::class.java].checkForNewMessages()
            LoggedInApp.waitUntil("the payment to verify was not shown") { nav.currentDestination?.id == R.id.verifyPaymentScreen }
        } finally {
            server.data().authRequests.remove(waiting) // the other test counts none waiting
        }
    }
}
