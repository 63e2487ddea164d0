package uk.co.zaldarix.mobile.ui.payments.paymenthub

import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.payments.paymenthub.PaymentHubViewModel.PaymentHubState

/**
 * The payments hub (payments job 1), opened as the web content's NativeView action opens it: it
 * offers the customer's accounts that can pay, and with one current account its scheduled payments
 * entry opens that account's list at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PaymentHubViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theHub_offersTheCurrentAccount_andOpensItsScheduledPayments() {
        val activity = LoggedInApp.start()
        LoggedInApp.showAccounts(activity)
        val host = activity.navHostFragment
        activity.resetToBlankScreen(false)
        activity.navigateToPaymentHubUi()
        LoggedInApp.waitUntil("no hub") { host.navController.currentDestination?.id == R.id.paymentHubFragment }
        val fragment = host.childFragmentManager.fragments.filterIsInstance<PaymentHubFragment>().single()
        val hub = ViewModelProvider(fragment)[PaymentHubViewModel::class.java]
        LoggedInApp.waitUntil("no eligible accounts") { hub.state.value is PaymentHubState.Success }

        val eligibility = (hub.state.value as PaymentHubState.Success).paymentTransferEligibility
        val current = server.data().accounts.indexOfFirst { it.type == stubserver.BankData.AccountType.CURRENT }
        assertEquals(listOf(true, true), listOf(eligibility.canMakePayment, eligibility.canMakeCCPayment))
        assertEquals(current, hub.getCurrentAccountIndex())

        // The navigator takes the next navigation once the last one has settled (500 ms).
        Thread.sleep(600)
        hub.onScheduledPaymentsClicked()
        LoggedInApp.waitUntil("no scheduled payments") { host.navController.currentDestination?.id == R.id.scheduledPaymentsScreen }
        assertEquals(current, host.navController.currentBackStackEntry!!.arguments!!.getInt("accountIndex"))
    }
}
