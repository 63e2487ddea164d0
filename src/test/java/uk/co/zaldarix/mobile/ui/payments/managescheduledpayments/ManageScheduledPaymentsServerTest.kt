package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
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
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.ScheduledPaymentsViewModel.ScheduledPaymentsViewState
import uk.co.zaldarix.mobile.ui.payments.managescheduledpayments.SubmitAmendStandingOrderViewModel.SubmitAmendStandingOrderUiState
import uk.co.zaldarix.mobile.ui.payments.models.PaymentType
import java.math.BigDecimal

/**
 * Scheduled payments from the hub's list: a Direct Debit's details and its cancellation, and
 * amending a standing order (details, amend screen, submit), at once or, for one that BankData
 * marks, once the customer accepts the soft reject; answered from BankData.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageScheduledPaymentsServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aDirectDebit_showsItsDetails_andOnceCancelledLeavesTheList() {
        val activity = LoggedInApp.start()
        val list = activity.viewModelWithArgs<ScheduledPaymentsViewModel>(bundleOf("accountIndex" to 0))
        activity.lifecycleScope.launch { list.state.collect {} }
        LoggedInApp.waitUntil("no list") { list.state.value is ScheduledPaymentsViewState.SuccessState }
        assertEquals(listOf("Mobile Network", "Northfield Energy"),
            (list.state.value as ScheduledPaymentsViewState.SuccessState).directDebits.map { it.name })

        val details = activity.viewModelWithArgs<DirectDebitDetailsViewModel>(bundleOf("accountIndex" to 0, "paymentId" to "DD1"))
        LoggedInApp.waitUntil("no details") { details.uiState.value !is DirectDebitDetailsViewModel.UiState.Loading }
        val shown = details.uiState.value as DirectDebitDetailsViewModel.UiState.Success
        assertEquals("Northfield Energy", shown.payeeName)
        assertTrue(shown.scheduledPaymentDetails.flatMap { it.items }.toString().contains("274015"))

        val cancel = activity.viewModelWithArgs<CancelScheduledPaymentViewModel>(bundleOf(
            "paymentType" to PaymentType.DIRECT_DEBIT, "accountIndex" to 0, "paymentId" to "DD1", "payeeName" to shown.payeeName))
        LoggedInApp.waitUntil("not cancelled") { cancel.uiState.value !is CancelScheduledPaymentViewModel.UiState.Loading }
        assertEquals("Your Direct Debit to Northfield Energy has been cancelled",
            (cancel.uiState.value as CancelScheduledPaymentViewModel.UiState.Success).headline)
        assertEquals(listOf("DD2"), server.data().directDebits.map { it.id })
    }

    /** Standing order [id]'s details, its amend screen with the new [amount], and the submission. */
    private fun amend(id: String, amount: String): SubmitAmendStandingOrderViewModel {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val details = activity.viewModelWithArgs<RegularPaymentDetailsViewModel>(bundleOf("accountIndex" to 0, "paymentId" to id))
        LoggedInApp.waitUntil("no details") { details.state.value is RegularPaymentDetailsViewModel.RegularPaymentDetailsViewState.Success }
        details.onAmendClicked()

        val amend = ViewModelProvider(activity)[AmendStandingOrderViewModel::class.java]
        amend.loadStandingOrder()
        LoggedInApp.waitUntil("no standing order") { amend.uiState.value.payeeName != null }
        amend.onAmountChanged(amount)
        // The amount's range comes after the form: continuing before it does nothing.
        val range = AmendStandingOrderViewModel::class.java.getDeclaredField("paymentAmountRange").apply { isAccessible = true }
        LoggedInApp.waitUntil("no amount range") { range.get(amend) != null }
        amend.onContinueClicked()

        val submit = ViewModelProvider(activity)[SubmitAmendStandingOrderViewModel::class.java]
        LoggedInApp.waitUntil("not submitted") { submit.uiState().value !is SubmitAmendStandingOrderUiState.Loading }
        return submit
    }

    @Test
    fun anAmendedStandingOrder_paysTheNewAmount() {
        val submit = amend("SO2", "750.00")
        assertEquals(SubmitAmendStandingOrderUiState.Completed, submit.uiState().value)
        assertEquals(BigDecimal("750.00"), server.data().standingOrders.single { it.id == "SO2" }.amount.setScale(2))
    }

    /** BankData marks the rent's standing order: its amendment waits for the customer's go-ahead. */
    @Test
    fun aSoftRejectedAmendment_showsTheReason_andChangesTheStandingOrderOnceAccepted() {
        val rent = server.data().standingOrders.single { it.id == "SO1" }
        val submit = amend("SO1", "760.00")
        assertEquals(SubmitAmendStandingOrderUiState.SoftRejected(rent.softReject), submit.uiState().value)
        assertEquals(BigDecimal("725.00"), rent.amount)

        submit.softRejectPrimary()
        LoggedInApp.waitUntil("not amended") { submit.uiState().value == SubmitAmendStandingOrderUiState.Completed }
        assertEquals(BigDecimal("760.00"), rent.amount.setScale(2))
    }
}
