package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.CancelScheduledPaymentViewModel.UiState
import uk.co.zaldarix.mobile.ui.payments.models.PaymentType

/**
 * Cancelling a standing order whose cancellation the gateway soft rejects (as BankData marks the
 * rent's): the customer's stop keeps it, the customer's go-ahead cancels it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CancelStandingOrderSoftRejectServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aSoftRejectedCancellation_keepsTheStandingOrderOnStop_andCancelsItOnceAccepted() {
        val activity = LoggedInApp.start()
        val rent = server.data().standingOrders.single { it.id == "SO1" }
        // As the details screen opens it once the customer confirms the cancellation.
        val cancel = activity.viewModelWithArgs<CancelScheduledPaymentViewModel>(bundleOf(
            "paymentType" to PaymentType.REGULAR, "accountIndex" to 0, "paymentId" to "SO1", "payeeName" to rent.payeeName))
        LoggedInApp.waitUntil("not soft rejected") { cancel.uiState.value !is UiState.Loading }
        assertEquals(UiState.SoftReject(rent.softReject), cancel.uiState.value)

        cancel.secondaryAction()
        LoggedInApp.waitUntil("no answer") { server.requestLog().any { "PaymentsSca/SoftRejectCancelRegular -> 200" in it } }
        assertTrue(rent in server.data().standingOrders)

        cancel.confirm()
        LoggedInApp.waitUntil("not soft rejected again") { cancel.uiState.value is UiState.SoftReject }
        cancel.primaryAction()
        LoggedInApp.waitUntil("not cancelled") { cancel.uiState.value is UiState.Success }
        assertTrue(rent !in server.data().standingOrders)
    }
}
