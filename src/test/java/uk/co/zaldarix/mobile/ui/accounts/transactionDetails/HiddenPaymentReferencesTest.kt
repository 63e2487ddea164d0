package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import androidx.core.os.bundleOf
import app.data.repository.HiddenPaymentReferences
import app.transactiondetails2.TransactionDetailsFragmentArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import stubserver.GraphGateway
import testutil.DeviceKeyStore
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel
import uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchViewModel

/**
 * Hiding an incoming payment's reference (flags HidePaymentReferences, TransactionsPaymentReference):
 * found by its reference in the search, hidden from its details' reference row, and still hidden
 * once the app reads its stored list back (as after log-out, which drops the in-memory copy), which
 * it keeps encrypted with the device keystore's AES key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HiddenPaymentReferencesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val current get() = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CURRENT }

    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!

    /** The transaction's details as its row opens them (one view model per screen: loaded again on each call). */
    private fun details(activity: MainActivity, id: String?) = activity.viewModelWithArgs<TransactionDetailsViewModel>(bundleOf()).apply {
        loadTransactionData(TransactionDetailsFragmentArgs.fromBundle(bundleOf("transactionId" to id,
            "pending" to false, "accountGroupType" to "CurrentAccount", "isFullStatement" to false)))
    }

    private fun TransactionDetailsViewModel.reference() =
        transactionItems.value.filterIsInstance<TransactionDetailsAdapter.Item.ReferenceItem>().singleOrNull()

    @Test
    fun aHiddenReference_staysHiddenOnceTheStoredListIsReadBack() = DeviceKeyStore.aesInstalled {
        val activity = LoggedInApp.start(flagsOn = setOf("HidePaymentReferences", "TransactionsPaymentReference"))
        LoggedInApp.showAccounts(activity)
        // The account's screen fetches the customer's hidden references (GetHiddenPaymentReferences).
        val account = activity.viewModelWithArgs<AccountDetailsViewModel>(bundleOf("accountIndex" to current))
        val references = account.field("refreshHiddenPaymentReferences").field("showAndHideReferenceRepository") as HiddenPaymentReferences
        // The customer number that the web content's LoginWithGuid leaves in the app's SecurityRepository.
        @Suppress("UNCHECKED_CAST")
        (references.field("securityRepository").field("customerNumberValue") as MutableStateFlow<String?>).value = server.data().customer.customerNumber
        account.observeAccountOverview()
        LoggedInApp.waitUntil("hidden references not fetched") { runBlocking { references.loadCachedReferences() } != null }

        val search = activity.viewModelWithArgs<TransactionSearchViewModel>(
            bundleOf("accountIndex" to current, "accountGroupType" to "CurrentAccount"))
        search.loadAccountDetailsAndRange()
        search.updateSearchText("acme payroll")
        val found = { search.transactionItemsFlow.value.filterIsInstance<AccountDetailItem.Transaction>().map { it.enrichedTransaction } }
        LoggedInApp.waitUntil("salary not found by its reference") { found().any { it.paymentReference != null } }
        val salary = found().first()
        val sender = salary.incomingPaymentReferenceSourceScan!!
        val details = details(activity, salary.id)
        LoggedInApp.waitUntil("no reference row") { details.reference() != null }
        assertEquals(false, details.reference()!!.isReferenceMasked)

        val info = activity.viewModelWithArgs<ShowAndHideReferenceInfoViewModel>(
            bundleOf("accountNumber" to sender, "screenType" to ShowHideReferenceScreenType.HIDE))
        info.toggleReferenceVisibility()
        // The hide ends once the list is stored: the in-memory copy changes first, so a log-out
        // before then would read the earlier list back.
        val stored = references.field("preferenceStorage") as PreferenceStorage
        LoggedInApp.waitUntil("not hidden") { runBlocking { stored.getHiddenReferenceAccountNumber() }.orEmpty().contains("\"$sender\"") }
        assertTrue(sender in GraphGateway.of(server).hiddenReferences)

        // Log-out (ClearSessionUseCase) drops the in-memory list; the stored one is read back.
        references.clearMemoryCache()
        details(activity, salary.id)
        LoggedInApp.waitUntil("the reference is no longer hidden") { details.reference()?.isReferenceMasked == true }
    }
}
