package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import android.view.View
import androidx.fragment.app.Fragment
import app.binding2.ManageCardsBinding
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.manageCards.ManageCardsFragment

/**
 * Reporting a card lost or stolen in MainActivity, from the manage cards screen's lost or stolen
 * row, for the customer logged in at the stand-in bank server: the report, confirm (address),
 * pre-confirm and success screens open in turn as their taps lead on, and the card is stopped at
 * the bank; a card already stopped opens the lost or stolen error screen instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LostOrStolenJourneyTest {

    private lateinit var activity: MainActivity
    private val fragments get() = activity.navHostFragment.childFragmentManager.fragments

    /** Taps [button] on [screen] once the screen has loaded what it shows (its content, [contentId], is visible). */
    private fun tapWhenLoaded(screen: Fragment, contentId: Int, button: Int) {
        val content = screen.requireView().findViewById<View>(contentId)
        LoggedInApp.waitUntil("${screen.javaClass.simpleName} did not load") { content.visibility == View.VISIBLE }
        screen.requireView().findViewById<View>(button).performClick()
    }

    /** Manage cards at the card in [page], then its lost or stolen row. */
    private fun reportFromManageCards(page: Int) {
        activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        activity.resetScreenState() // the native screens shown, as MainActivity's native entries show them
        activity.navHostFragment.navController.navigate(R.id.manage_cards_navigation_graph)
        val cards = ManageCardsBinding.bind(LoggedInApp.shown<ManageCardsFragment> { fragments }.requireView())
        LoggedInApp.waitUntil("no cards") { (cards.viewPagerManageCards.adapter?.itemCount ?: 0) > page }
        cards.viewPagerManageCards.setCurrentItem(page, false)
        cards.rowLostStolen.performClick()
    }

    @Test
    fun reportingTheDebitCardLost_goesThroughConfirmation_andStopsTheCard() {
        reportFromManageCards(0)
        tapWhenLoaded(LoggedInApp.shown<ReportLostOrStolenFragment> { fragments }, R.id.report_lost_or_stolen_content, R.id.table_row_lost)
        tapWhenLoaded(LoggedInApp.shown<ConfirmLostOrStolenFragment> { fragments }, R.id.reportLostOrStolenContent, R.id.continue_button)
        tapWhenLoaded(LoggedInApp.shown<PreConfirmLostOrStolenFragment> { fragments }, R.id.report_lost_or_stolen_content, R.id.submit_request_button)

        LoggedInApp.shown<SuccessLostOrStolenFragment> { fragments }
        assertEquals(R.id.successLostOrStolenFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertEquals("Lost", server.data().cards[0].status)
    }

    @Test
    fun aCardAlreadyStopped_opensTheErrorScreen() {
        server.data().cards[1].status = "Stolen"
        reportFromManageCards(1)
        LoggedInApp.shown<LostOrStolenErrorFragment> { fragments }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
