package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding2.SoftRejectBinding
import app.util2.toEpochMillis
import co.uk.Nationwide.Mobile.R
import com.google.android.material.materialswitch.MaterialSwitch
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
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatEveryFragment
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.RepeatUntilFragment
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayFragment
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayViewModel
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.ScreenState
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountFragment
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountViewModel
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Moving money between the customer's own accounts, as the web content's showMakeATransfer opens
 * it, screen by screen: the destination chosen, the transfer pre-confirmed
 * (MakeTransferSca/PayeeSelected), the amount, when to pay, the review, then the transfer sent
 * (SubmitTransfer), which moves the balances; a regular transfer (repeat every, repeat until)
 * becomes a standing order; one into the ISA, which BankData marks, is soft rejected and goes once
 * the customer accepts (MakeTransferSca/SoftReject).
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

        // When to pay (now), then the review, whose confirmation sends the transfer.
        val whenToPay = ViewModelProvider(toWhenToPay(activity, "40.00"))[WhenToPayViewModel::class.java]
        Thread.sleep(600)
        whenToPay.navigateToReview()
        review(fragments)
        assertEquals(listOf(balances.first - BigDecimal("40.00"), balances.second + BigDecimal("40.00")), listOf(current.balance, saver.balance))
        assertEquals("TRANSFER", saver.transactions[0].kind)
    }

    @Test
    fun aRegularTransfer_repeatsWeeklyUntilTheDateChosen_asAStandingOrderToTheSaver() {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val saver = server.data().accounts[1]
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        val first = LocalDate.now().plusDays(1).atStartOfDay()

        // The standing order switch, the first date as the date picker gives it, then repeat every
        // (weekly) and repeat until (a certain date), each chosen on its own screen.
        val screen = toWhenToPay(activity, "25.00")
        val whenToPay = ViewModelProvider(screen)[WhenToPayViewModel::class.java]
        screen.requireView().findViewById<MaterialSwitch>(R.id.payment_toggle_switch).performClick()
        whenToPay.setFirstPaymentDate(first)
        Thread.sleep(600)
        whenToPay.navigateToRepeatEvery()
        LoggedInApp.shown<RepeatEveryFragment>(fragments).requireView().findViewById<RadioButton>(R.id.radiobutton_week).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        LoggedInApp.shown<WhenToPayFragment>(fragments)
        Thread.sleep(600)
        whenToPay.navigateToRepeatUntil()
        val until = LoggedInApp.shown<RepeatUntilFragment>(fragments)
        until.requireView().findViewById<RadioButton>(R.id.certain_date_radio_button).performClick()
        until.viewModel.setFinalPaymentDate(first.plusDays(60).toEpochMillis())
        activity.onBackPressedDispatcher.onBackPressed()
        LoggedInApp.waitUntil("the choices did not come back") { whenToPay.uiState.value?.createPaymentDetails?.finalPaymentDate != null }
        // Opened again, repeat until shows the certain date chosen and keeps it.
        Thread.sleep(600)
        whenToPay.navigateToRepeatUntil()
        LoggedInApp.waitUntil("repeat until lost the certain date") {
            LoggedInApp.shown<RepeatUntilFragment>(fragments).requireView().findViewById<RadioButton>(R.id.certain_date_radio_button).isChecked
        }
        activity.onBackPressedDispatcher.onBackPressed()
        LoggedInApp.shown<WhenToPayFragment>(fragments)
        Thread.sleep(600)
        whenToPay.navigateToReview()
        review(fragments)

        val order = server.data().standingOrders.last()
        assertEquals(listOf(saver.id, "Weekly", first.toLocalDate(), first.toLocalDate().plusDays(60), BigDecimal("25.00")),
            listOf(order.toAccountId, order.frequency, order.firstDate, order.finalDate, order.amount))
    }

    @Test
    fun aTransferIntoTheIsa_isSoftRejected_andGoesOnceTheCustomerAccepts() {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val (current, isa) = server.data().accounts.let { it[0] to it[2] }
        val balance = current.balance
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        val whenToPay = ViewModelProvider(toWhenToPay(activity, "30.00", target = 2))[WhenToPayViewModel::class.java]
        Thread.sleep(600)
        whenToPay.navigateToReview()
        LoggedInApp.submitReview(fragments)
        val softReject = SoftRejectBinding.bind(LoggedInApp.shown<PaymentSoftRejectFragment>(fragments).requireView())
        assertEquals(listOf(isa.transferSoftReject, balance), listOf(softReject.messageText.text.toString(), current.balance))

        softReject.acceptButton.performClick()
        val submission = ViewModelProvider(LoggedInApp.shown<PaymentSubmissionFragment>(fragments))[PaymentSubmissionViewModel::class.java]
        LoggedInApp.waitUntil("not sent") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.Success }
        assertEquals(balance - BigDecimal("30.00"), current.balance)
    }

    /** From the current account to the saver (or account [target]): the destination, the amount, then when to pay. */
    private fun toWhenToPay(activity: MainActivity, amountText: String, target: Int = 1): WhenToPayFragment {
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        activity.resetToBlankScreen(false)
        activity.selectAccountByIndex(0)

        val select = ViewModelProvider(LoggedInApp.shown<SelectDestinationAccountFragment>(fragments))[SelectDestinationAccountViewModel::class.java]
        LoggedInApp.waitUntil("no destinations") { select.stateFlow.value is SelectDestinationAccountViewModel.ViewState.Success }
        val destination = (select.stateFlow.value as SelectDestinationAccountViewModel.ViewState.Success).destinationAccountItemsList!!
            .filterIsInstance<ScreenState.AccountItem>().single { it.account.accountIndex == target }
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)
        select.onDestinationAccountSelected(destination.account, null)

        val amount = ViewModelProvider(LoggedInApp.shown<PaymentEnterAmountFragment>(fragments))[PaymentEnterAmountViewModel::class.java]
        LoggedInApp.waitUntil("not pre-confirmed") { amount.uiState.value !is PaymentEnterAmountState.IdleState }
        assertEquals(PaymentJourney.NationwideAccount, (amount.uiState.value as PaymentEnterAmountState.Success).paymentJourney)
        Thread.sleep(600)
        amount.onContinueClicked(amountText)
        return LoggedInApp.shown<WhenToPayFragment>(fragments)
    }

    /** The review, whose confirmation sends the transfer. */
    private fun review(fragments: () -> List<Fragment>) {
        val review = ViewModelProvider(LoggedInApp.shown<PaymentReviewDetailsFragment>(fragments))[PaymentReviewDetailsViewModel::class.java]
        Thread.sleep(600)
        review.continueToSubmission()
        val submission = ViewModelProvider(LoggedInApp.shown<PaymentSubmissionFragment>(fragments))[PaymentSubmissionViewModel::class.java]
        LoggedInApp.waitUntil("not sent") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.Success }
    }
}
