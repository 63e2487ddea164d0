package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server

/**
 * Secure message (security job 11): the verify-payment screen's view model shows the payment that
 * waits at the stand-in gateway; approving it with the passnumber digits asked for, or answering
 * "not me" to the next one, settles each there.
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
}
