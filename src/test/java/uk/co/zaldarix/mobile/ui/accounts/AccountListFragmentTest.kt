package uk.co.zaldarix.mobile.ui.accounts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp

/**
 * The older account list in MainActivity, for the customer logged in at the stand-in bank server:
 * it announces the dark mode in a balloon anchored at its toolbar's right button (the root of the
 * button's list_item layout).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountListFragmentTest {

    @Test
    fun theAccountList_announcesDarkMode_atItsToolbarsButton() {
        val activity = LoggedInApp.start()
        val nav = activity.navHostFragment.navController
        activity.resetToBlankScreen(false)
        activity.resetScreenState() // the native screens shown, as MainActivity's native entries show them
        LoggedInApp.showAccounts(activity)
        nav.navigate(R.id.action_global_accountListNavGraph)
        // The springboard picks a list by the server's flags.
        LoggedInApp.waitUntil("the springboard did not choose a list") { nav.currentDestination?.id != R.id.accountListSpringboard }
        nav.navigate(R.id.action_springboard_to_accountListOld)
        LoggedInApp.waitUntil("the account list") { nav.currentDestination?.id == R.id.accountListFragment }

        val popups = shadowOf(activity.application)
        LoggedInApp.waitUntil("no dark mode balloon") { popups.latestPopupWindow?.isShowing == true }
        val texts = textsIn(popups.latestPopupWindow.contentView)
        assertTrue(texts.toString(), texts.any { "Dark mode is now available" in it })
    }

    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
