package uk.co.zaldarix.mobile.ui.accounts.transactionSearch

import androidx.core.os.bundleOf
import app.account.ui.DateFilterPreset
import app.account.ui.TransactionType
import app.transactiondetails2.TransactionDetailsFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsAdapter
import uk.co.zaldarix.mobile.ui.accounts.transactionDetails.TransactionDetailsViewModel
import java.time.LocalDateTime

/**
 * Transaction search with a date filter (accounts job 11) over the current account's statements,
 * and a found card payment's details (accounts job 10) with its merchant's, as the search's rows
 * open them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TransactionSearchViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private val current get() = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CURRENT }

    private fun searchOf(activity: MainActivity): TransactionSearchViewModel {
        val search = activity.viewModelWithArgs<TransactionSearchViewModel>(
            bundleOf("accountIndex" to current, "accountGroupType" to "CurrentAccount"))
        search.loadAccountDetailsAndRange()
        LoggedInApp.waitUntil("no transactions") { search.found().isNotEmpty() }
        return search
    }

    private fun TransactionSearchViewModel.found() =
        transactionItemsFlow.value.filterIsInstance<AccountDetailItem.Transaction>().map { it.enrichedTransaction }

    @Test
    fun searchingAWord_findsTheStatementsTransactionsWithIt_withinTheDatesChosen() {
        val search = searchOf(LoggedInApp.start())
        val held = server.data().accounts[current].transactions.filter { !it.pending && "COFFEE" in it.description }

        search.updateSearchText("coffee")
        LoggedInApp.waitUntil("not searched") { search.found().all { "COFFEE" in it.heading.orEmpty() } }
        assertEquals(held.size, search.found().size)

        search.setDateRangeFromType(DateFilterPreset.LAST_1_MONTH)
        val monthAgo = LocalDateTime.now().minusMonths(1).toLocalDate()
        LoggedInApp.waitUntil("not filtered") { search.found().size == held.count { !it.date.isBefore(monthAgo) } }
        assertTrue(search.found().all { !it.date.toLocalDate().isBefore(monthAgo) })
    }

    @Test
    fun choosingMoneyIn_withNoWordOrDates_listsOnlyTheMoneyThatCameIn() {
        val search = searchOf(LoggedInApp.start())
        val cameIn = server.data().accounts[current].transactions.count { !it.pending && it.amount.signum() > 0 }

        search.setTxnType(TransactionType.In)
        LoggedInApp.waitUntil("money out still listed") { search.found().all { it.amount > 0 } }
        assertEquals(cameIn, search.found().size)
    }

    @Test
    fun aFoundCardPayment_opensWithItsAmountAndTheMerchantsDetails() {
        val activity = LoggedInApp.start()
        val shown = searchOf(activity).found().first { it.additionalData == "CARD" && "MARKETPLACE" !in it.heading.orEmpty() }
        val shop = server.data().merchants.getValue(shown.heading!!)

        val details = activity.viewModelWithArgs<TransactionDetailsViewModel>(bundleOf())
        details.loadTransactionData(TransactionDetailsFragmentArgs.fromBundle(bundleOf("transactionId" to shown.id,
            "pending" to false, "accountGroupType" to "CurrentAccount", "isFullStatement" to false)))
        LoggedInApp.waitUntil("no details") { details.transactionItems.value.isNotEmpty() }

        val rows = details.transactionItems.value
        val header = rows.filterIsInstance<TransactionDetailsAdapter.Item.HeaderItem>().single()
        assertEquals(shop.name, header.title)
        assertEquals(shown.amount, header.amount, 0.001)
        assertEquals(shop.address, rows.filterIsInstance<TransactionDetailsAdapter.Item.MapItem>().single().address)
        assertEquals(shop.phone, rows.filterIsInstance<TransactionDetailsAdapter.Item.PhoneItem>().single().value)
        assertEquals(shop.website, rows.filterIsInstance<TransactionDetailsAdapter.Item.WebsiteItem>().single().value)
    }
}
