package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.accounts.overview.AccountOverviewItem.AccountCardUiItem
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel

/**
 * The home screen rows that the customise screen offers with their flags on, for the customer
 * logged in at the stand-in bank server: reordering the accounts (ReorderAccounts), which the
 * account list then follows, and showing or hiding the quick actions (QuickActions), which the list
 * reads back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomiseFlagsTest {

    private lateinit var activity: MainActivity
    private val nav get() = activity.navHostFragment.navController

    /** The customise screen's row [title], tapped with [flag] on; the list's model is shown first. */
    private fun tapRow(flag: FeatureFlag, title: String): AccountListViewModel {
        activity = LoggedInApp.start(flagsOn = setOf(flag.name))
        val resolver = (RuntimeEnvironment.getApplication() as BankingApp).startupHelper
        LoggedInApp.waitUntil("the flag was not fetched") { resolver.isFeatureEnabled(flag) }
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        LoggedInApp.showAccounts(activity)
        val list = ViewModelProvider(activity)[AccountListViewModel::class.java]
        Thread.sleep(600)
        nav.navigate(R.id.customise_graph)
        arriveAt(R.id.customise)
        val customise = screenModel<CustomiseViewModel>()
        LoggedInApp.waitUntil("no $title row") { customise.uiState.value.sections.any { s -> s.second.any { it.title == title } } }
        customise.uiState.value.sections.flatMap { it.second }.single { it.title == title }.onClick()
        return list
    }

    private fun arriveAt(id: Int) {
        LoggedInApp.waitUntil("not at ${activity.resources.getResourceName(id)}: ${nav.currentDestination}") { nav.currentDestination?.id == id }
        Thread.sleep(600)
    }

    private inline fun <reified T : ViewModel> screenModel(): T =
        ViewModelProvider(activity.navHostFragment.childFragmentManager.fragments.last())[T::class.java]

    @Test
    fun reorderedAccounts_areListedInTheSavedOrder() {
        val list = tapRow(FeatureFlag.ReorderAccounts, "Reorder accounts")
        arriveAt(R.id.reorderAccounts)
        val reorder = screenModel<ReorderAccountsViewModel>()
        LoggedInApp.waitUntil("no accounts to reorder") { reorder.uiStateFlow.value.accounts.size > 1 }
        val second = reorder.uiStateFlow.value.accounts[1].accountId

        reorder.moveAccountUp(0)
        reorder.saveOrder()

        LoggedInApp.waitUntil("the order was not saved") { reorder.uiStateFlow.value.saved }
        LoggedInApp.waitUntil("the list kept its groups") { list.uiState.value.showHeaders == null }
        val first = list.uiState.value.accountItems.filterIsInstance<AccountCardUiItem>().first()
        assertEquals(second, reorder.uiStateFlow.value.accounts[0].accountId)
        assertEquals(reorder.uiStateFlow.value.accounts[0].accountTypeId, first.accountDescription)
    }

    @Test
    fun aSavedOrderFromBeforeAnAccountClosed_stillListsEveryAccount() {
        tapRow(FeatureFlag.ReorderAccounts, "Reorder accounts")
        arriveAt(R.id.reorderAccounts)
        val reorder = screenModel<ReorderAccountsViewModel>()
        LoggedInApp.waitUntil("no accounts to reorder") { reorder.uiStateFlow.value.accounts.size > 1 }
        val ids = reorder.uiStateFlow.value.accounts.map { it.accountId }
        val storage = ReorderAccountsViewModel::class.java.getDeclaredField("preferenceStorage")
            .apply { isAccessible = true }.get(reorder) as PreferenceStorage

        // Saved while a closed account came first: every account one place further on.
        runBlocking { storage.saveAccountIndexMap(ids.mapIndexed { index, id -> id to index + 1 }.toMap()) }

        LoggedInApp.waitUntil("the saved order was not applied") { reorder.uiStateFlow.value.resetEnabled }
        assertEquals(ids.sorted(), reorder.uiStateFlow.value.accounts.map { it.accountId }.sorted())
    }

    @Test
    fun hiddenQuickActions_areHiddenOnTheList() {
        val list = tapRow(FeatureFlag.QuickActions, "Quick actions")
        arriveAt(R.id.quickActionSettings)
        LoggedInApp.waitUntil("the list does not show quick actions") { list.uiState.value.showQuickActions }
        val settings = screenModel<QuickActionSettingsViewModel>()
        settings.viewModelScope.launch { settings.uiStateFlow.collect {} } // as the screen collects it
        LoggedInApp.waitUntil("no setting") { settings.uiStateFlow.value != null }
        assertEquals(true, settings.uiStateFlow.value!!.switchEnabled) // the stored setting, as the list shows it

        settings.onSwitchToggled(false)
        settings.confirm()

        arriveAt(R.id.quickActionSuccess)
        LoggedInApp.waitUntil("the list still shows quick actions") { !list.uiState.value.showQuickActions }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
