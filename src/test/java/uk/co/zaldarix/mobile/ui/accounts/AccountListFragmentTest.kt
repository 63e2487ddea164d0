package uk.co.zaldarix.mobile.ui.accounts

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AccountListAccount
import app.account.ui.SavingsGoalBar
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.accountModel
import uk.co.zaldarix.mobile.core.design.AccountTile
import uk.co.zaldarix.mobile.ui.MainActivity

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
        openAccountList(activity)

        val popups = shadowOf(activity.application)
        LoggedInApp.waitUntil("no dark mode balloon") { popups.latestPopupWindow?.isShowing == true }
        val texts = textsIn(popups.latestPopupWindow.contentView)
        assertTrue(texts.toString(), texts.any { "Dark mode is now available" in it })
    }

    @Test
    fun aSavingsTile_showsItsGoalsProgress_whenTheGoalArrivesAfterTheTileIsBound() {
        val activity = LoggedInApp.start()
        openAccountList(activity)
        val list = LoggedInApp.shown<AccountListFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.rv_accounts)
        val holder = (recycler.adapter as AccountListAdapter).createViewHolder(FrameLayout(recycler.context), R.layout.account_list_account_item)
            as AccountListAdapter.AccountListViewHolder.AccountViewHolder
        val goal = MutableStateFlow<SavingsGoalBar?>(null)

        holder.bindAccount(ViewModelProvider(list)[AccountListViewModel::class.java],
            AccountListAccount(accountModel("Savings", "48201173"), goal = goal, isNew = false),
            list.viewLifecycleOwner, false, false, false, false)
        goal.value = SavingsGoalBar(completed = 40, todayTarget = 50, goalReachedIndicator = false, completedNonRounded = 40.0, targetAmount = 1000.0)
        shadowOf(Looper.getMainLooper()).idle()

        val indicator = (holder.itemView as AccountTile).progressIndicator
        assertEquals(View.VISIBLE, indicator.visibility)
        assertEquals(40, indicator.progress)
    }

    private fun openAccountList(activity: MainActivity) {
        val nav = activity.navHostFragment.navController
        activity.resetToBlankScreen(false)
        activity.resetScreenState() // the native screens shown, as MainActivity's native entries show them
        LoggedInApp.showAccounts(activity)
        nav.navigate(R.id.action_global_accountListNavGraph)
        // The springboard picks a list by the server's flags.
        LoggedInApp.waitUntil("the springboard did not choose a list") { nav.currentDestination?.id != R.id.accountListSpringboard }
        nav.navigate(R.id.action_springboard_to_accountListOld)
        LoggedInApp.waitUntil("the account list") { nav.currentDestination?.id == R.id.accountListFragment }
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
