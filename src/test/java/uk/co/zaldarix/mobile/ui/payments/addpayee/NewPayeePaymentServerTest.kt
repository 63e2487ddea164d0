package uk.co.zaldarix.mobile.ui.payments.addpayee

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding2.AddPayeeBinding
import app.binding2.PaymentLimitsBinding
import co.uk.Nationwide.Mobile.R
import app.binding2.CheckPayeeDetailsBinding
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import androidx.core.os.bundleOf
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.payments.briridor.PaymentCancellationFragment
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountFragment
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountViewModel.PaymentEnterAmountState
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsFragment
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeFragment
import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionFragment
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionViewModel
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubFragment
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentPurposeFragment
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentPurposeViewModel
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningFragment
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningViewModel
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayFragment
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayViewModel
import java.math.BigDecimal

/**
 * Paying someone new (flag PayNewOrExisting), as the hub's pay entry opens it: the new payee's
 * journey started (NewPayeeSelected), the details entered and the name checked (Confirmation of
 * Payee), the payee handed to the gateway (SubmitNewPayeeDetails), then the amount, when to pay,
 * the payment's purpose and scam warning, the review and the payment sent, which saves the payee;
 * or the payment cancelled at the scam warning (CancelPayment), which ends it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NewPayeePaymentServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val fragments = { activity.navHostFragment.childFragmentManager.fragments }
    private lateinit var activity: MainActivity

    /** From the payment hub to the scam warning of a 12.50 payment to someone new: the customer's account at [to]. */
    private fun payNewPayeeUpToTheScamWarning(to: Int): PaymentScamWarningViewModel {
        activity = LoggedInApp.start(flagsOn = setOf("PayNewOrExisting"))
        val other = server.data().accounts[to]
        LoggedInApp.openPaymentHub(activity)
        PaymentLimitsBinding.bind(LoggedInApp.shown<PaymentHubFragment>(fragments).requireView()).paySomeoneRow
            .findViewById<View>(R.id.account_view_details_summary).performClick()
        val select = ViewModelProvider(LoggedInApp.shown<PaymentSelectPayeeFragment>(fragments))[PaymentSelectPayeeViewModel::class.java]
        Thread.sleep(600)
        select.navigateToAddPayee()

        val form = AddPayeeBinding.bind(LoggedInApp.shown<AddPayeeFragment>(fragments).requireView())
        LoggedInApp.waitUntil("the new payee's journey did not start") { form.scrollLayout.visibility == View.VISIBLE }
        form.firstNameLayout.editText.setText("Alex")
        form.lastNameLayout.editText.setText("Morgan")
        form.sortCodeLayout.editText.setText(other.sortCode)
        form.accountNumberLayout.editText.setText(other.accountNumber)
        form.referenceLayout.editText.setText("SAVINGS")
        Thread.sleep(600)
        form.addPayeeNextButton.performClick()
        // The name matches the account's holder: the result's next button hands the payee on.
        val result = CheckPayeeDetailsBinding.bind(LoggedInApp.shown<CheckPayeeDetailsResultFragment>(fragments).requireView())
        Thread.sleep(600)
        result.checkPayeeResultPrimaryButton.performClick()

        val amount = ViewModelProvider(LoggedInApp.shown<PaymentEnterAmountFragment>(fragments))[PaymentEnterAmountViewModel::class.java]
        LoggedInApp.waitUntil("not pre-confirmed") { amount.uiState.value !is PaymentEnterAmountState.IdleState }
        assertEquals(PaymentJourney.PayNewPayee, (amount.uiState.value as PaymentEnterAmountState.Success).paymentJourney)
        Thread.sleep(600)
        amount.onContinueClicked("12.50")
        val whenToPay = ViewModelProvider(LoggedInApp.shown<WhenToPayFragment>(fragments))[WhenToPayViewModel::class.java]
        Thread.sleep(600)
        whenToPay.navigateToReview()
        // A new payee's payment asks what it is for, then shows the scam warning for that purpose.
        val purpose = ViewModelProvider(LoggedInApp.shown<PaymentPurposeFragment>(fragments))[PaymentPurposeViewModel::class.java]
        Thread.sleep(600)
        purpose.navigateToScamWarning(activity.getString(R.string.payments_purpose_own_account_or_card))
        val warning = ViewModelProvider(LoggedInApp.shown<PaymentScamWarningFragment>(fragments))[PaymentScamWarningViewModel::class.java]
        Thread.sleep(600)
        return warning
    }

    @Test
    fun payingSomeoneNew_checksTheName_paysThemAndSavesThePayee() {
        val (current, other) = server.data().accounts.let { it[0] to it[1] }
        val balance = current.balance
        payNewPayeeUpToTheScamWarning(1).openPaymentDetails()
        val review = ViewModelProvider(LoggedInApp.shown<PaymentReviewDetailsFragment>(fragments))[PaymentReviewDetailsViewModel::class.java]
        Thread.sleep(600)
        review.continueToSubmission()
        val submission = ViewModelProvider(LoggedInApp.shown<PaymentSubmissionFragment>(fragments))[PaymentSubmissionViewModel::class.java]
        LoggedInApp.waitUntil("not sent") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.Success }

        assertEquals(balance - BigDecimal("12.50"), current.balance)
        val payee = server.data().payees.last()
        assertEquals(listOf("Alex Morgan", other.accountNumber, "SAVINGS"), listOf(payee.name, payee.accountNumber, payee.reference))
    }

    @Test
    fun cancellingAtTheScamWarning_endsThePayment_soNoMoneyLeavesAndThePayeeIsNotSaved() {
        val current = server.data().accounts[0]
        val (balance, payees) = current.balance to server.data().payees.size
        val warning = payNewPayeeUpToTheScamWarning(2)
        warning.onCancelPaymentClicked()
        LoggedInApp.shown<PaymentCancellationFragment>(fragments)

        // The cancelled payment sent after all (as its submission screen sends it) is refused.
        val payment = PaymentScamWarningViewModel::class.java.getDeclaredField("paymentDetails").apply { isAccessible = true }.get(warning)
        val submission = activity.viewModelWithArgs<PaymentSubmissionViewModel>(
            bundleOf("paymentJourney" to PaymentJourney.PayNewPayee, "createPaymentDetails" to payment))
        LoggedInApp.waitUntil("not refused") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.TechnicalError }
        assertEquals(balance, current.balance)
        assertEquals(payees, server.data().payees.size)
    }
}
