package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountFragment
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountViewModel.PaymentEnterAmountState
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsFragment
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsViewModel
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayFragment
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayViewModel
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.ScreenState
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountFragment
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountViewModel
import java.math.BigDecimal

/**
 * Moving money between the customer's own accounts, as the web content's showMakeATransfer opens
 * it, screen by screen: the destination chosen, the transfer pre-confirmed
 * (MakeTransferSca/PayeeSelected), the amount, when to pay, the review, then the transfer sent
 * (SubmitTransfer), which moves the balances.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TransferServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aTransferFromTheCurrentAccount_movesTheAmountToTheSaver() {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val (current, saver) = server.data().accounts.let { it[0] to it[1] }
        val balances = current.balance to saver.balance
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        activity.resetToBlankScreen(false)
        activity.selectAccountByIndex(0)

        val select = ViewModelProvider(LoggedInApp.shown<SelectDestinationAccountFragment>(fragments))[SelectDestinationAccountViewModel::class.java]
        LoggedInApp.waitUntil("no destinations") { select.stateFlow.value is SelectDestinationAccountViewModel.ViewState.Success }
        val target = (select.stateFlow.value as SelectDestinationAccountViewModel.ViewState.Success).destinationAccountItemsList!!
            .filterIsInstance<ScreenState.AccountItem>().single { it.account.accountIndex == 1 }
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)
        select.onDestinationAccountSelected(target.account, null)

        val amount = ViewModelProvider(LoggedInApp.shown<PaymentEnterAmountFragment>(fragments))[PaymentEnterAmountViewModel::class.java]
        LoggedInApp.waitUntil("not pre-confirmed") { amount.uiState.value !is PaymentEnterAmountState.IdleState }
        assertEquals(PaymentJourney.NationwideAccount, (amount.uiState.value as PaymentEnterAmountState.Success).paymentJourney)
        Thread.sleep(600)
        amount.onContinueClicked("40.00")

        // When to pay (now), then the review, whose confirmation sends the transfer.
        val whenToPay = ViewModelProvider(LoggedInApp.shown<WhenToPayFragment>(fragments))[WhenToPayViewModel::class.java]
        Thread.sleep(600)
        whenToPay.navigateToReview()
        val review = ViewModelProvider(LoggedInApp.shown<PaymentReviewDetailsFragment>(fragments))[PaymentReviewDetailsViewModel::class.java]
        Thread.sleep(600)
        review.continueToSubmission()

        val submission = ViewModelProvider(LoggedInApp.shown<PaymentSubmissionFragment>(fragments))[PaymentSubmissionViewModel::class.java]
        LoggedInApp.waitUntil("not sent") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.Success }
        assertEquals(listOf(balances.first - BigDecimal("40.00"), balances.second + BigDecimal("40.00")), listOf(current.balance, saver.balance))
        assertEquals("TRANSFER", saver.transactions[0].kind)
    }
}
