package uk.co.zaldarix.mobile.ui.accounts.transactionSearch.datefilter

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import co.uk.Nationwide.Mobile.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsAdapter
import uk.co.zaldarix.mobile.ui.accounts.transactionSearch.TransactionSearchFragment
import java.time.Duration

/**
 * The custom date range of transaction search in MainActivity, for the customer logged in at the
 * stand-in bank server: the search's date filter (its list's first row) opens the range sheet,
 * whose custom choice opens the date filter screen (TransactionsSearchDateFilterDialogFragment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TransactionsSearchDateFilterDialogFragmentTest {

    @Test
    fun theSearchsCustomRange_opensTheDateFilter() {
        val activity = LoggedInApp.start()
        val host = activity.navHostFragment
        val nav = host.navController
        activity.resetToBlankScreen(false)
        activity.resetScreenState() // the native screens shown, as MainActivity's native entries show them
        val current = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CURRENT }
        nav.navigate(R.id.transactionSearch, bundleOf("accountIndex" to current, "accountGroupType" to "CurrentAccount"))
        val results = LoggedInApp.shown<TransactionSearchFragment> { host.childFragmentManager.fragments }
            .requireView().findViewById<RecyclerView>(R.id.transactions)

        LoggedInApp.waitUntil("no results") { (results.adapter?.itemCount ?: 0) > 0 }
        // What a tap on the list's date filter row calls (this build's search layout gives the list
        // no layout manager, so its rows are not laid out to be tapped).
        (results.adapter as AccountDetailsAdapter).onRetryClick!!.invoke()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.preset_custom).performClick()
        // The sheet opens the screen a moment after it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))

        LoggedInApp.waitUntil("the date filter did not open") { nav.currentDestination?.id == R.id.transactionsSearchDateFilterDialogFragment }
        LoggedInApp.shown<TransactionsSearchDateFilterDialogFragment> { host.childFragmentManager.fragments }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
