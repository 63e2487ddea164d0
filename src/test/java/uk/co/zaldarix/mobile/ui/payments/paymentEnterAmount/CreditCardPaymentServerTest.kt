package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

import android.view.View
import co.uk.Nationwide.Mobile.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.click
import testutil.semanticsNodesOf
import testutil.text
import app.binding2.PaymentLimitsBinding
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountFragment
import uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount.PaymentSourceAccountViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionFragment
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionViewModel
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubFragment
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubViewModel
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountFragment
import uk.co.zaldarix.mobile.ui.payments.selectdestinationaccount.SelectDestinationAccountViewModel
import java.math.BigDecimal
import java.util.Locale

/**
 * Paying a credit card (flags MakePaymentOrTransfer, MakeCreditCardPayment) from the hub: the
 * paying account, the card, the amount against the card's latest statement, the review, then the
 * repayment sent (MakeTransferSca/SubmitTransfer), which moves the money onto the card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CreditCardPaymentServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun aCreditCardPayment_fromTheHub_movesTheAmountOntoTheCard() {
        val activity = LoggedInApp.start(flagsOn = setOf("MakePaymentOrTransfer", "MakeCreditCardPayment"))
        val current = server.data().accounts[0]
        val card = server.data().accounts.single { it.type == BankData.AccountType.CREDIT_CARD }
        val balances = current.balance to card.balance
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        val amount = openCardAmount(activity)
        amount.onSelectRadioButtonOption(3)
        amount.updateCustomAmount("5.00")
        Thread.sleep(600)
        amount.onNextButtonClickAction()
        val review = screenViewModel<PaymentReviewDetailsViewModel>(activity, R.id.paymentReviewDetailsScreen)
        LoggedInApp.waitUntil("nothing to review") { review.uiState.value.reviewPaymentDetails != null }
        Thread.sleep(600)
        val screen = activity.navHostFragment.childFragmentManager.fragments.last()
        semanticsNodesOf(screen.requireView(), merged = true).first { it.text() == "Send now" }.click()
        val submission = ViewModelProvider(LoggedInApp.shown<PaymentSubmissionFragment>(fragments))[PaymentSubmissionViewModel::class.java]
        LoggedInApp.waitUntil("not sent") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.Success }

        assertEquals(listOf(balances.first - BigDecimal("5.00"), balances.second + BigDecimal("5.00")), listOf(current.balance, card.balance))
    }

    @Test
    fun aTypedAmount_isFormattedWithADecimalPoint_inACommaDecimalLocale() {
        val activity = LoggedInApp.start(flagsOn = setOf("MakePaymentOrTransfer", "MakeCreditCardPayment"))
        val amount = openCardAmount(activity)

        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            amount.onSelectRadioButtonOption(3)
            amount.updateCustomAmount("5")
            amount.onFormatCustomAmount()
        } finally {
            Locale.setDefault(locale)
        }

        // A comma here would be read back as a thousands separator: 500 instead of 5.
        assertEquals("5.00", (amount.uiState.value as EnterCreditCardAmountViewModel.ViewState.Content).amountValue)
    }

    /** The hub's credit card payment from the current account to the card: its amount screen, once loaded. */
    private fun openCardAmount(activity: MainActivity): EnterCreditCardAmountViewModel {
        val fragments = { activity.navHostFragment.childFragmentManager.fragments }
        LoggedInApp.openPaymentHub(activity) { (it as? PaymentHubViewModel.PaymentHubState.Success)?.showMakeCCPaymentOption == true }
        PaymentLimitsBinding.bind(LoggedInApp.shown<PaymentHubFragment>(fragments).requireView()).makeCreditCardPaymentRow
            .findViewById<View>(R.id.account_view_details_summary).performClick()

        val source = ViewModelProvider(LoggedInApp.shown<PaymentSourceAccountFragment>(fragments))[PaymentSourceAccountViewModel::class.java]
        LoggedInApp.waitUntil("no paying accounts") { source.uiState.value is PaymentSourceAccountViewModel.UiState.Success }
        val sources = source.uiState.value as PaymentSourceAccountViewModel.UiState.Success
        Thread.sleep(600)
        sources.accountList!![sources.sourceAccounts!!.indexOfFirst { it.accountIndex == 0 }].onPaymentAccountClick!!()
        val select = ViewModelProvider(LoggedInApp.shown<SelectDestinationAccountFragment>(fragments))[SelectDestinationAccountViewModel::class.java]
        LoggedInApp.waitUntil("no cards") { select.stateFlow.value is SelectDestinationAccountViewModel.ViewState.Success }
        Thread.sleep(600)
        (select.stateFlow.value as SelectDestinationAccountViewModel.ViewState.Success).accountList!!.single().onPaymentAccountClick!!()

        val amount = screenViewModel<EnterCreditCardAmountViewModel>(activity, R.id.enterCreditCardAmountScreen)
        LoggedInApp.waitUntil("no statement") { amount.uiState.value is EnterCreditCardAmountViewModel.ViewState.Content }
        return amount
    }

    /** The view model of the Compose screen [destination] once it shows (its screen's, as the screen made it). */
    private inline fun <reified T : ViewModel> screenViewModel(activity: MainActivity, destination: Int): T {
        val host = activity.navHostFragment
        LoggedInApp.waitUntil("screen $destination not shown") {
            host.navController.currentDestination?.id == destination && host.childFragmentManager.fragments.lastOrNull()?.view != null
        }
        return ViewModelProvider(host.childFragmentManager.fragments.last())[T::class.java]
    }
}
