package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import accounts.options.nav.AccountOptionsDirections
import co.uk.Nationwide.Mobile.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server

/**
 * Interest and tax paid in MainActivity, opened from a savings account's options as the options
 * screen opens it, for the customer logged in at the stand-in bank server: the screen lists the
 * taxable savings that the gateway gives, and its toolbar's info button opens the more info screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class InterestAndTaxPaidFragmentTest {

    @Test
    fun interestAndTaxFromTheSaversOptions_listsTheSavings_andItsInfoButtonOpensMoreInfo() {
        val activity = LoggedInApp.start()
        val host = activity.navHostFragment
        val nav = host.navController
        activity.resetToBlankScreen(false)
        LoggedInApp.showAccounts(activity)
        val saver = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.SAVINGS }
        nav.navigate(R.id.accountOptionsFragment, bundleOf("accountIndex" to saver))
        LoggedInApp.waitUntil("the account options") { nav.currentDestination?.id == R.id.accountOptionsFragment }

        activity.navigateToDirections(AccountOptionsDirections.toInterestAndTaxPaid(saver))
        val screen = LoggedInApp.shown<InterestAndTaxPaidFragment> { host.childFragmentManager.fragments }.requireView()
        val accounts = screen.findViewById<RecyclerView>(R.id.rv_itp_accounts)
        LoggedInApp.waitUntil("no savings listed") { (accounts.adapter?.itemCount ?: 0) > 0 }

        screen.findViewById<View>(R.id.toolbar).findViewById<View>(R.id.pencil_item_icon_view).performClick()
        LoggedInApp.waitUntil("more info did not open") { nav.currentDestination?.id == R.id.interestAndTaxMoreInfo }
        LoggedInApp.shown<MoreInfoModelFragment> { host.childFragmentManager.fragments }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
