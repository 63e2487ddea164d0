package uk.co.zaldarix.mobile.ui.customer.fenvanor

import androidx.lifecycle.ViewModelProvider
import app.binding2.StatementFrequencyBinding
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.bag.customer.enums.StatementFrequency
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement.MiniStatementAlertFragment

/**
 * The balance alerts (FenvaNor) for the customer logged in at the stand-in bank server: an
 * account's mini-statement row opens its statement alert (MiniStatementAlertFragment), the alert
 * switched on for a weekday (the day tapped stays shown) comes back to the balance alerts, and
 * their save keeps it at the bank.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MiniStatementAlertTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun FenvaNorViewModel.accounts(): List<NotificationDetailsModel> = (state.value as FenvaNorViewModel.UiState.Success)
        .balanceAlertItems.filterIsInstance<FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem>().mapNotNull { it.model }

    @Test
    fun theStatementAlertOpensForTheAccount_andIsSavedAtTheBank() {
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        val nav = activity.navHostFragment.navController
        nav.navigate(R.id.action_balance_alerts_fragment)
        val screen = LoggedInApp.shown<FenvaNorFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val alerts = ViewModelProvider(screen)[FenvaNorViewModel::class.java]
        LoggedInApp.waitUntil("the balance alerts did not load") { alerts.state.value is FenvaNorViewModel.UiState.Success }
        val account = alerts.accounts().first().accountNo!!

        screen.onStatementAlertToggled(account) // the account's mini-statement row
        LoggedInApp.waitUntil("the statement alert did not open") { nav.currentDestination?.id == R.id.mini_statement_alert }
        assertEquals(account, nav.currentBackStackEntry!!.arguments!!.getString("accountNo"))
        val alert = LoggedInApp.shown<MiniStatementAlertFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val views = StatementFrequencyBinding.bind(alert.requireView())
        views.miniStatementAlertSwitch.performClick()
        LoggedInApp.waitUntil("the alert did not switch on") { views.segmentedControlLayout.visibility == android.view.View.VISIBLE }
        views.rbTuesday.performClick()
        LoggedInApp.waitUntil("no day to save") { views.confirmStatement.isEnabled }
        assertEquals(true, views.rbTuesday.isChecked) // the day shown is the day chosen
        views.confirmStatement.performClick()

        LoggedInApp.waitUntil("the balance alerts did not take the change") { nav.currentDestination?.id == R.id.fenvaNor &&
            (alerts.state.value as? FenvaNorViewModel.UiState.Success)?.isSaveButtonEnabled == true }
        alerts.save(screen.requireView())
        LoggedInApp.waitUntil("the balance alerts were not saved") { alerts.state.value == FenvaNorViewModel.UiState.Hidden }
        alerts.loadFenvaNor() // the balance alerts as the bank now has them
        LoggedInApp.waitUntil("the balance alerts did not load again") { alerts.state.value is FenvaNorViewModel.UiState.Success }
        val kept = alerts.accounts().first { it.accountNo == account }
        assertEquals(Triple(true, StatementFrequency.Weekly, 2), Triple(kept.statementAlertSubscribed, kept.statementAlertFrequency, kept.statementAlertOffset))
    }
}
