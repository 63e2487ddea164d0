package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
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

/**
 * Secure message (security job 11): the verify-payment screen's view model shows the payment that
 * waits at the stand-in gateway; approving it with the passnumber digits asked for, or answering
 * "not me" to the next one, settles each there; the web content's secure message opens the screen,
 * and its approval the passnumber screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class VerifyPaymentViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun request(requestId: String, header: String) = BankData.AuthRequest().apply { id = requestId; title = header; body = "£40.00 to a new payee" }

    @Test
    fun aWaitingPayment_isApprovedWithThePassnumber_andTheNextIsRejected() {
        val first = request("AR1", "Payment to J Smith")
        val second = request("AR2", "Payment to K Jones")
        server.data().authRequests.addAll(listOf(first, second))
        val activity = LoggedInApp.start()
        val provider = ViewModelProvider(activity)

        val verify = provider["first", VerifyPaymentViewModel::class.java]
        LoggedInApp.waitUntil("the payment to verify") { verify.uiStateFlow.value.title.isNotEmpty() }
        assertEquals("Payment to J Smith", verify.uiStateFlow.value.title)

        val passnumber = provider[SecureMessagePassnumberViewModel::class.java]
        val positions = passnumber.uiState.value.passnumberPositions!!
        passnumber.submitPassnumber(positions.map { server.data().customer.passnumberDigit(it - '0').digitToInt() })
        LoggedInApp.waitUntil("the payment was not approved") { first.status == 1 }

        val next = provider["second", VerifyPaymentViewModel::class.java]
        LoggedInApp.waitUntil("the next payment") { next.uiStateFlow.value.title.isNotEmpty() }
        assertEquals("Payment to K Jones", next.uiStateFlow.value.title)
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        next.onNotMeClicked()
        LoggedInApp.waitUntil("the payment was not rejected") { second.status == 2 }
    }

    @Test
    fun theWebContentsSecureMessage_opensTheApprovalsPassnumberScreen() {
        server.data().authRequests.add(request("AR3", "Payment to L Brown"))
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false) // the main graph, as the web content's showHomeOrBlank loads it
        pluginHost(activity).call("NativeView", "showSecureMessage")
        val host = activity.navHostFragment
        LoggedInApp.waitUntil("the payment to verify was not shown") { host.navController.currentDestination?.id == R.id.verifyPaymentScreen }

        val verify = ViewModelProvider(activity)[VerifyPaymentViewModel::class.java]
        LoggedInApp.waitUntil("the payment to verify") { verify.uiStateFlow.value.title.isNotEmpty() }
        Thread.sleep(600) // the navigator takes the next navigation once the last one has settled
        verify.navigateToPassNumber()
        LoggedInApp.shown<SecureMessagePassnumberFragment> { host.childFragmentManager.fragments }
    }
}
