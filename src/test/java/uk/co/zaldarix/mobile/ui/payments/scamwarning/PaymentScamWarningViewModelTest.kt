package uk.co.zaldarix.mobile.ui.payments.scamwarning

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.payments.scamwarning.PaymentScamWarningViewModel.ScamWarningState

/**
 * The scam questions before paying a new payee (payments job 9): the purpose, then how the payee
 * got in touch, then the bank's warning for that pair (the CMS bundle's entry for it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PaymentScamWarningViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun anItemSoldOnSocialMedia_getsItsOwnWarning_andABillItsOwn() {
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        val payment = CreatePaymentDetails(accountIndex = 0, payeeId = null, payeeName = "J Seller", transactionId = "T1", amount = 120.0)
        activity.navHostFragment.navController.navigate(R.id.paymentPurposeFragment, bundleOf("createPaymentDetails" to payment))

        ViewModelProvider(LoggedInApp.shown<PaymentPurposeFragment> { activity.navHostFragment.childFragmentManager.fragments })[PaymentPurposeViewModel::class.java]
            .navigateToPaymentChannel(activity.getString(R.string.payments_purpose_item_or_activity))
        val channel = LoggedInApp.shown<PaymentChannelFragment> { activity.navHostFragment.childFragmentManager.fragments }
        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)
        ViewModelProvider(channel)[PaymentChannelViewModel::class.java].openScamWarning(activity.getString(R.string.payments_channel_social_media))

        val warning = ViewModelProvider(LoggedInApp.shown<PaymentScamWarningFragment> { activity.navHostFragment.childFragmentManager.fragments })[PaymentScamWarningViewModel::class.java]
        LoggedInApp.waitUntil("no warning") { warning.uiState.value is ScamWarningState.ShowScamWarning }
        assertEquals("Bought something on social media?", (warning.uiState.value as ScamWarningState.ShowScamWarning).fraudMessage?.title)

        // The warning that the screen loads for a bill whose payee got in touch by email
        warning.loadFraudMessage("BillEmail")
        LoggedInApp.waitUntil("no bill warning") { warning.uiState.value is ScamWarningState.ShowScamWarning }
        assertEquals("Paying a bill?", (warning.uiState.value as ScamWarningState.ShowScamWarning).fraudMessage?.title)
    }
}
