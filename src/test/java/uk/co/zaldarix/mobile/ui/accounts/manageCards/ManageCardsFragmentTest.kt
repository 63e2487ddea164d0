package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.binding2.ManageCardsBinding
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
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel
import uk.co.zaldarix.mobile.ui.accounts.manageCards.ManageCardViewModel.ViewState

/**
 * Manage cards in MainActivity for the customer logged in at the stand-in bank server, opened as
 * the current account's "Manage cards" quick action opens it (its details screen's view model):
 * the screen (ManageCardsFragment and its manage_cards layout) pages through the customer's cards,
 * each page (ManageCardFragment) loading its own card, and its contact us screen opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageCardsFragmentTest {

    @Test
    fun manageCardsFromTheCurrentAccount_pagesThroughTheCards_andContactUsOpens() {
        val activity = LoggedInApp.start()
        val host = activity.navHostFragment
        val nav = host.navController
        activity.resetToBlankScreen(false)
        activity.resetScreenState() // the native screens shown, as MainActivity's native entries show them
        LoggedInApp.showAccounts(activity)
        val current = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CURRENT }

        nav.navigate(R.id.accountDetailsFragment, bundleOf("accountIndex" to current))
        LoggedInApp.waitUntil("the account's details") { host.childFragmentManager.fragments.any { it.view != null && it.javaClass.simpleName == "AccountDetailsFragment" } }
        val details = ViewModelProvider(host.childFragmentManager.fragments.last())[AccountDetailsViewModel::class.java]
        LoggedInApp.waitUntil("the account") { details.accountModelState.value != null }
        details.onAccountNumberAction(details.accountModelState.value!!.accountNumber.orEmpty(), "Manage cards")

        LoggedInApp.waitUntil("manage cards did not open") { nav.currentDestination?.id == R.id.manageCards }
        assertEquals(R.id.manage_cards_navigation_graph, nav.currentDestination!!.parent!!.id)
        val screen = LoggedInApp.shown<ManageCardsFragment> { host.childFragmentManager.fragments }
        val pager = ManageCardsBinding.bind(screen.requireView()).viewPagerManageCards
        LoggedInApp.waitUntil("the cards were not paged") { pager.adapter?.itemCount == server.data().cards.size }
        val page = LoggedInApp.shown<ManageCardFragment> { screen.childFragmentManager.fragments }
        val card = ViewModelProvider(page)[ManageCardViewModel::class.java]
        LoggedInApp.waitUntil("the page's card") { card.state.value is ViewState.Success }
        assertEquals(server.data().cards[0].last4(), (card.state.value as ViewState.Success).card!!.maskedPAN!!.takeLast(4))

        ViewModelProvider(screen)[ManageCardsViewModel::class.java].navigateToContactUs()
        LoggedInApp.waitUntil("contact us did not open") { nav.currentDestination?.id == R.id.manageCardsContactUsFragment }
        LoggedInApp.shown<ManageCardsContactUsFragment> { host.childFragmentManager.fragments }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
