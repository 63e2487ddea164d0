package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel
import uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsFragment
import uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsViewModel
import uk.co.zaldarix.mobile.ui.accounts.ccstatements.StatementDetailsViewModel.UiState

/**
 * Help with disputing a card payment (VisaDisputes with VisaDisputesHelp): a Visa debit card's
 * purchase, opened from the current account's details as that screen opens it, offers the help
 * screen, for the customer logged in at the stand-in server; so does a credit card's payment
 * (CreditCardDisputes), opened from one of the card's statements.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DisputesHelpJourneyTest {

    @Test
    fun aVisaDebitCardPurchase_opensDisputeHelp() {
        val host = openVisaDebitDisputeHelp(LoggedInApp.start(flagsOn = setOf("VisaDisputes", "VisaDisputesHelp")))
        assertEquals(false, host.navController.currentBackStackEntry!!.arguments!!.getBoolean("isCreditCardAccount"))
    }

    @Test
    fun aCreditCardStatementsPayment_opensDisputeHelp() {
        val activity = LoggedInApp.start(flagsOn = setOf("CreditCardDisputes", "VisaDisputesHelp"))
        val host = activity.navHostFragment
        val details = accountDetails(activity, BankData.AccountType.CREDIT_CARD)
        LoggedInApp.waitUntil("the card's activity did not load") { details.items.value.any { it is AccountDetailItem.Info } }
        details.onPositionSelected(1) // the Statements tab
        LoggedInApp.waitUntil("no earlier statement") { details.items.value.filterIsInstance<AccountDetailItem.Statement>().size > 1 }
        Thread.sleep(500) // the navigator's double-tap guard
        details.onStatementSelected(details.items.value.filterIsInstance<AccountDetailItem.Statement>()[1].statementDate)

        val statement = ViewModelProvider(LoggedInApp.shown<StatementDetailsFragment> { host.childFragmentManager.fragments })[StatementDetailsViewModel::class.java]
        LoggedInApp.waitUntil("no payment in the statement") { (statement.statementUiState.value as? UiState.Success)?.transactions?.any { it is AccountDetailItem.Transaction } == true }
        val payment = (statement.statementUiState.value as UiState.Success).transactions.filterIsInstance<AccountDetailItem.Transaction>().first().enrichedTransaction
        Thread.sleep(500)
        statement.onPendingToggled(payment.id!!, false)

        val transaction = ViewModelProvider(LoggedInApp.shown<TransactionDetailsFragment> { host.childFragmentManager.fragments })[TransactionDetailsViewModel::class.java]
        LoggedInApp.waitUntil("no dispute help offered") { transaction.transactionItems.value.any { it is TransactionDetailsAdapter.Item.ChatWithUs } }
        Thread.sleep(500)
        transaction.openVisaDisputesHelp()
        LoggedInApp.waitUntil("dispute help did not open") { host.navController.currentDestination?.id == R.id.visaDisputesHelpScreen }
        assertEquals(true, host.navController.currentBackStackEntry!!.arguments!!.getBoolean("isCreditCardAccount"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}

/** The details screen of the customer's first account of [type], opened from the account list. */
private fun accountDetails(activity: uk.co.zaldarix.mobile.ui.MainActivity, type: BankData.AccountType): AccountDetailsViewModel {
    val host = activity.navHostFragment
    activity.resetToBlankScreen(false)
    activity.resetScreenState()
    LoggedInApp.showAccounts(activity)
    host.navController.navigate(R.id.accountDetailsFragment, bundleOf("accountIndex" to server.data().accounts.indexOfFirst { it.type == type }))
    LoggedInApp.waitUntil("the account's details") { host.childFragmentManager.fragments.any { it.view != null && it.javaClass.simpleName == "AccountDetailsFragment" } }
    return ViewModelProvider(host.childFragmentManager.fragments.last())[AccountDetailsViewModel::class.java]
}

/**
 * The customer's steps to a Visa debit card purchase's dispute help, as the app's screens take them: the
 * current account's details, its first card payment, then the payment's dispute help, shown.
 */
internal fun openVisaDebitDisputeHelp(activity: uk.co.zaldarix.mobile.ui.MainActivity): androidx.navigation.fragment.NavHostFragment {
    val host = activity.navHostFragment
    val details = accountDetails(activity, BankData.AccountType.CURRENT)
    LoggedInApp.waitUntil("no card payment listed") { details.items.value.any { it is AccountDetailItem.Transaction && it.enrichedTransaction.additionalData == "CARD" } }
    details.onPendingToggled(details.items.value.filterIsInstance<AccountDetailItem.Transaction>()
        .first { it.enrichedTransaction.additionalData == "CARD" }.enrichedTransaction.id!!, false)
    LoggedInApp.waitUntil("the payment's details") { host.childFragmentManager.fragments.any { it.view != null && it is TransactionDetailsFragment } }
    val transaction = ViewModelProvider(host.childFragmentManager.fragments.last())[TransactionDetailsViewModel::class.java]
    LoggedInApp.waitUntil("no dispute help offered") { transaction.transactionItems.value.any { it is TransactionDetailsAdapter.Item.ChatWithUs } }
    Thread.sleep(500) // the navigator drops a navigation within 500 ms of the last one, as a double tap
    transaction.openVisaDisputesHelp()
    LoggedInApp.waitUntil("dispute help did not open") { host.childFragmentManager.fragments.lastOrNull()?.view != null && host.navController.currentDestination?.id == R.id.visaDisputesHelpScreen }
    return host
}
