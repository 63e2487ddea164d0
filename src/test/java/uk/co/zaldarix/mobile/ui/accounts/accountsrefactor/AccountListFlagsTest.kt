package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

import accounts.AccountType
import android.content.ClipboardManager
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.accounts.overview.AccountOverviewItem.AccountCardUiItem
import app.accounts.overview.AccountOverviewItem.QuickActionGroupUiItem
import app.result.dataOrNull
import app.usecases.MortgageManagerUrlFetcher
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overdraft.viewmodel.StubbedAccountPreferences
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.di.GatewayClientModule
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem.HeaderWithSearch
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsFragment
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel
import uk.co.zaldarix.mobile.ui.accounts.quickactions.QuickActionsSpringboardViewModel
import uk.co.zaldarix.mobile.ui.accounts.statement.mortgage.MortgageAccountDetailViewModel

/**
 * The jobs that the account list's flags open, for the customer logged in at the stand-in bank
 * server: the refactored (Compose) list that the springboard picks with AccountListRefactor, and
 * from it an account's details, the mortgage's own screen (and its servicing hub), a maturing
 * bond's notice and reinvestment handoff (BondMaturityMessage), the quick actions' springboard and
 * journey (QuickActions), and the details' transaction header without search
 * (DisableTransactionSearch); the list's top-bar tooltip until it is dismissed, and its share and
 * copy actions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountListFlagsTest {

    private lateinit var activity: MainActivity
    private val nav get() = activity.navHostFragment.navController

    /** The refactored list, reached from the account graph's springboard with [flags] on. */
    private fun openList(vararg flags: FeatureFlag): AccountListViewModel {
        activity = LoggedInApp.start(flagsOn = flags.map { it.name }.toSet() + "AccountListRefactor")
        val resolver = (RuntimeEnvironment.getApplication() as BankingApp).startupHelper
        LoggedInApp.waitUntil("the flags were not fetched") { resolver.isFeatureEnabled(FeatureFlag.AccountListRefactor) }
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        LoggedInApp.showAccounts(activity)
        nav.navigate(R.id.action_global_accountListNavGraph)
        arriveAt(R.id.accountListRefactor)
        val list = screenModel<AccountListViewModel>()
        LoggedInApp.waitUntil("no accounts listed") { list.uiState.value.accountItems.any { it is AccountCardUiItem } }
        return list
    }

    /** Waits for the destination, then lets the navigator take the next request (it drops those within 500 ms). */
    private fun arriveAt(id: Int) {
        LoggedInApp.waitUntil("not at ${activity.resources.getResourceName(id)}: ${nav.currentDestination}") { nav.currentDestination?.id == id }
        Thread.sleep(600)
    }

    private inline fun <reified T : ViewModel> screenModel(): T =
        ViewModelProvider(activity.navHostFragment.childFragmentManager.fragments.last())[T::class.java]

    private fun indexOf(type: BankData.AccountType) = server.data().accounts.indexOfFirst { it.type == type }

    @Test
    fun theRefactoredList_opensAnAccountsDetails() {
        val list = openList()

        list.accountSelected(0, AccountType.CURRENT_ACCOUNT)

        arriveAt(R.id.accountDetailsFragment)
        assertEquals(0, LoggedInApp.shown<AccountDetailsFragment> { activity.navHostFragment.childFragmentManager.fragments }.requireArguments().getInt("accountIndex"))
    }

    @Test
    fun theMortgage_opensItsOwnScreen_withItsStatement() {
        val index = indexOf(BankData.AccountType.MORTGAGE)
        val list = openList()
        assertTrue(list.uiState.value.accountItems.any { it is AccountCardUiItem && it.accountIndex == index && it.accountType == AccountType.MORTGAGE_ACCOUNT })

        list.accountSelected(index, AccountType.MORTGAGE_ACCOUNT)

        arriveAt(R.id.mortgageAccountDetail)
        val mortgage = screenModel<MortgageAccountDetailViewModel>()
        mortgage.viewModelScope.launch { mortgage.state.collect {} } // as the screen collects it
        LoggedInApp.waitUntil("the mortgage's statement") { !mortgage.state.value.isLoading }
        assertEquals(server.data().accounts[index].accountNumber, mortgage.state.value.accountDetails.accountNumber)
        // The servicing hub that the app's mortgage messages open is this mortgage's.
        val statements = GatewayClientModule.provideStatementService(
            GatewayClientModule.provideRetrofit(activity.tokenStore, GatewayClientModule.provideGson()), StubbedAccountPreferences(activity))
        val hub = runBlocking { MortgageManagerUrlFetcher(statements).fetchMortgageManagerUrl() }
        assertTrue(hub.toString(), hub.dataOrNull().orEmpty().endsWith("account=" + server.data().accounts[index].accountNumber))
    }

    @Test
    fun aMaturingBond_isAnnounced_andItsDetailsHandOverToReinvestment() {
        val index = indexOf(BankData.AccountType.BOND)
        val list = openList(FeatureFlag.BondMaturityMessage)
        val cards = list.uiState.value.accountItems.filterIsInstance<AccountCardUiItem>()
        assertNotNull(cards.single { it.accountIndex == index }.bondMaturityText)
        assertTrue(cards.filter { it.accountIndex != index }.all { it.bondMaturityText == null })

        list.onBondMaturityClick(index)
        arriveAt(R.id.accountDetailsFragment)
        val details = screenModel<AccountDetailsViewModel>()
        LoggedInApp.waitUntil("the bond's details") { details.accountModel.value != null }
        details.onOverdraftClicked(index)

        val started = shadowOf(activity)
        LoggedInApp.waitUntil("no reinvestment handoff") { started.peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val url = started.nextStartedActivity.data.toString()
        assertTrue(url, url.contains("reinvest?account=${server.data().accounts[index].accountNumber}"))
    }

    @Test
    fun quickActions_showOnTheList_andTheirTileOpensTheSpringboard() {
        val list = openList(FeatureFlag.QuickActions)
        assertTrue(list.uiState.value.showQuickActions)
        val tile = list.uiState.value.accountItems.filterIsInstance<QuickActionGroupUiItem>().single().quickActions.first()

        list.onQuickActionClick(tile.id)
        arriveAt(R.id.quickActionsSpringboardScreen)
        screenModel<QuickActionsSpringboardViewModel>().onMoveMoneyQuickActionClick()

        arriveAt(R.id.quickActionsInfoScreen)
        // The journey's first step draws its information (the view model resolves it as it is made).
        LoggedInApp.waitUntil("the information step was not drawn") { activity.navHostFragment.childFragmentManager.fragments.last().view != null }
    }

    @Test
    fun disabledTransactionSearch_leavesTheDetailsHeaderWithoutSearch() {
        val list = openList(FeatureFlag.DisableTransactionSearch)

        list.accountSelected(0, AccountType.CURRENT_ACCOUNT)
        arriveAt(R.id.accountDetailsFragment)
        val details = screenModel<AccountDetailsViewModel>()

        LoggedInApp.waitUntil("no transactions header") { details.items.value.any { it is HeaderWithSearch } }
        assertFalse(details.items.value.filterIsInstance<HeaderWithSearch>().single().withSearch)
    }

    @Test
    fun theTopBarTooltip_showsUntilItIsDismissed() {
        val list = openList()
        LoggedInApp.waitUntil("no tooltip") { list.uiState.value.showTooltip }

        list.tooltipActioned()
        assertFalse(openList().uiState.value.showTooltip)
    }

    @Test
    fun theCashIsasDetails_areSharedAndCopied_whileTheAccountsRefresh() {
        val list = openList()
        val isa = indexOf(BankData.AccountType.ISA)
        // The accounts refresh (read as loading until the gateway's answer comes) as the actions are taken.
        synchronized(server.lock()) {
            list.viewModelScope.launch { list.refreshAccountsAndCustomerInfo.refreshAccounts(force = true) }
            list.shareAccountDetails(isa)
            list.copyAccountNumber(isa)
        }

        // The list's screen shares and copies them as they come.
        val number = server.data().accounts[isa].accountNumber
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        LoggedInApp.waitUntil("the ISA's number was not copied") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == number }
        val started = mutableListOf<Intent>()
        LoggedInApp.waitUntil("the ISA's details were not shared") {
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(started).any { it.action == Intent.ACTION_CHOOSER }
        }
        val text = started.first { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(server.data().accounts[isa].displayName()) && text.endsWith("Account number: $number"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
