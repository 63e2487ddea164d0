package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import android.view.View
import android.webkit.ValueCallback
import androidx.lifecycle.ViewModelProvider
import app.binding2.PaymentLimitsBinding
import app.binding2.SoftRejectBinding
import app.fingerprint.GestureWebView
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.payments.briridor.BririDorFragment
import uk.co.zaldarix.mobile.ui.payments.briridor.PaymentAcceptRiskFragment
import uk.co.zaldarix.mobile.ui.payments.briridor.ScamCheckerServiceFragment
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountFragment
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount.PaymentEnterAmountViewModel.PaymentEnterAmountState
import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeFragment
import uk.co.zaldarix.mobile.ui.payments.paymentSelectPayee.PaymentSelectPayeeViewModel
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubFragment
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayFragment
import uk.co.zaldarix.mobile.ui.payments.schedulePayment.WhenToPayViewModel
import java.math.BigDecimal

/**
 * Paying a saved payee (flag PayNewOrExisting) whose payment the gateway holds, as BankData marks
 * the payee: a soft reject that the customer accepts (of the payment, or of its changed
 * reference), a fraud warning acknowledged and its risk
 * accepted (each then sends the payment), and a payment the bank stops (the terminate error).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SavedPayeeHeldPaymentServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    /** The web content's session (not in the project), which holds the payment token. */
    private class WebSession(private val values: Map<String, String>) : GestureWebView(RuntimeEnvironment.getApplication()) {
        override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
            val key = values.keys.firstOrNull { "'$it'" in script }
            resultCallback?.onReceiveValue(key?.let { "\"${values[it]}\"" } ?: "null")
        }
    }

    private val fragments = { activity.navHostFragment.childFragmentManager.fragments }
    private lateinit var activity: MainActivity

    /** From the payment hub to the submission of a 20.00 payment now to the saved payee [payeeId], under [reference] if given. */
    private fun pay(payeeId: String, reference: String? = null) {
        activity = LoggedInApp.start(flagsOn = setOf("PayNewOrExisting"))
        activity.fileHelper.setWebView(WebSession(mapOf("__predefined__paymentToken" to "payment-token-1")))
        LoggedInApp.openPaymentHub(activity)
        PaymentLimitsBinding.bind(LoggedInApp.shown<PaymentHubFragment>(fragments).requireView()).paySomeoneRow
            .findViewById<View>(R.id.account_view_details_summary).performClick()
        val select = ViewModelProvider(LoggedInApp.shown<PaymentSelectPayeeFragment>(fragments))[PaymentSelectPayeeViewModel::class.java]
        LoggedInApp.waitUntil("no payees") { select.uiState.value is PaymentSelectPayeeViewModel.PaymentSelectPayeeState.Success }
        Thread.sleep(600)
        select.selectPayee(payeeId)
        val amount = ViewModelProvider(LoggedInApp.shown<PaymentEnterAmountFragment>(fragments))[PaymentEnterAmountViewModel::class.java]
        LoggedInApp.waitUntil("not pre-confirmed") { amount.uiState.value is PaymentEnterAmountState.Success }
        Thread.sleep(600)
        reference?.let { amount.onReferenceChanged(it) }
        amount.onContinueClicked("20.00")
        val whenToPay = ViewModelProvider(LoggedInApp.shown<WhenToPayFragment>(fragments))[WhenToPayViewModel::class.java]
        Thread.sleep(600)
        whenToPay.navigateToReview()
        LoggedInApp.submitReview(fragments)
    }

    /** The submission screen, shown again, sends the payment. */
    private fun sent() {
        val submission = ViewModelProvider(LoggedInApp.shown<PaymentSubmissionFragment>(fragments))[PaymentSubmissionViewModel::class.java]
        LoggedInApp.waitUntil("not sent") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.Success }
    }

    /** The payment to [payeeId] (under [reference]) is soft rejected with [reason], and goes once the customer accepts. */
    private fun softRejected(payeeId: String, reference: String?, reason: () -> String?) {
        val current = server.data().accounts[0]
        val balance = current.balance
        pay(payeeId, reference)
        val softReject = SoftRejectBinding.bind(LoggedInApp.shown<PaymentSoftRejectFragment>(fragments).requireView())
        assertEquals(reason(), softReject.messageText.text.toString())
        assertEquals(balance, current.balance)

        softReject.acceptButton.performClick()
        sent()
        assertEquals(balance - BigDecimal("20.00"), current.balance)
    }

    @Test
    fun aSoftRejectedPayment_showsTheReason_andGoesOnceTheCustomerAccepts() =
        softRejected("PAY3", null) { server.data().payee("PAY3").softReject }

    /** BankData marks the landlord: a payment under another reference than its own is soft rejected (step AmendPayee). */
    @Test
    fun aPaymentUnderAnotherReference_isSoftRejected_andGoesUnderItOnceAccepted() {
        softRejected("PAY1", "FLAT 3 DEPOSIT") { server.data().payee("PAY1").referenceSoftReject }
        assertEquals("Harbour Lettings FLAT 3 DEPOSIT", server.data().accounts[0].transactions[0].description)
    }

    @Test
    fun aPaymentUnderAFraudCheck_goesOnceTheWarningIsAcknowledgedAndTheRiskAccepted() {
        val current = server.data().accounts[0]
        val balance = current.balance
        pay("PAY2")
        // The warning's scam checker service, then back to the warning, which the customer acknowledges.
        val checker = LoggedInApp.shown<BririDorFragment>(fragments).viewModel
        Thread.sleep(600)
        checker.openCheckerService()
        LoggedInApp.shown<ScamCheckerServiceFragment>(fragments)
        activity.onBackPressedDispatcher.onBackPressed()
        val warning = LoggedInApp.shown<BririDorFragment>(fragments)
        Thread.sleep(600)
        warning.binding.acceptButton.performClick()
        val acceptRisk = LoggedInApp.shown<PaymentAcceptRiskFragment>(fragments)
        assertEquals(balance, current.balance)

        acceptRisk.binding.acceptPaymentButton.performClick()
        sent()
        assertEquals(balance - BigDecimal("20.00"), current.balance)
    }

    @Test
    fun aPaymentTheBankStops_endsAtTheTerminateError() {
        val current = server.data().accounts[0]
        val balance = current.balance
        pay("PAY4")
        LoggedInApp.waitUntil("no terminate error") { activity.navHostFragment.navController.currentDestination?.id == R.id.terminateErrorScreen }
        assertEquals(balance, current.balance)
    }
}
