package uk.co.zaldarix.mobile.ui.accounts.accountOptions

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.account.ui.MoreAccountOptionsItem
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.accountModel
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The items that an account's options offer with their flags on, for the customer logged in at the
 * stand-in bank server: the account's documents (DigitalVault) and a Flex Plus account's benefits
 * (FlexPlusBenefits with DigitalHub), each opening its hybrid journey.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AccountOptionsFlagsTest {

    private lateinit var activity: MainActivity
    private val nav get() = activity.navHostFragment.navController

    /** Taps the item [title] among the options of the current account at [index], with [flags] on. */
    private fun tapOption(index: Int, title: Int, vararg flags: FeatureFlag) {
        activity = LoggedInApp.start(flagsOn = flags.map { it.name }.toSet())
        val resolver = (RuntimeEnvironment.getApplication() as BankingApp).startupHelper
        LoggedInApp.waitUntil("the flags were not fetched") { flags.all { resolver.isFeatureEnabled(it) } }
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        LoggedInApp.showAccounts(activity)
        nav.navigate(R.id.accountOptionsFragment, bundleOf("accountIndex" to index, "accountType" to "CurrentAccount"))
        val screen = LoggedInApp.shown<AccountOptionsFragment> { activity.navHostFragment.childFragmentManager.fragments }
        val options = ViewModelProvider(screen)[AccountOptionsViewModel::class.java]
        options.viewModelScope.launch { options.uiState.collect {} } // as the screen collects it
        var item: MoreAccountOptionsItem? = null
        LoggedInApp.waitUntil("no ${activity.getString(title)} option") {
            item = options.uiState.value.moreOptionsList?.flatMap { it.items }?.firstOrNull { it.title == activity.getString(title) }
            item != null
        }
        Thread.sleep(600)
        item!!.clickListener()
    }

    private fun journeyShown(destination: Int, journey: HybridJourneyType) {
        LoggedInApp.waitUntil("no hybrid journey: ${nav.currentDestination}") { nav.currentDestination?.id == destination }
        assertEquals(journey, nav.currentBackStackEntry!!.arguments!!.get("journeyInvocation"))
    }

    @Test
    fun theDocumentsOption_opensTheAccountsDocuments() {
        tapOption(0, R.string.account_options_statements_documents, FeatureFlag.DigitalVault)

        journeyShown(R.id.jallaRelFragment, HybridJourneyType.DOCUMENTS)
        assertEquals(server.data().accounts[0].accountNumber, nav.currentBackStackEntry!!.arguments!!.getString("accountNumber"))
    }

    @Test
    fun aFlexPlusAccountsBenefits_openTheDigitalHub() {
        val product = server.data().accounts[0].productName
        synchronized(server.lock()) { server.data().accounts[0].productName = "FlexPlus" }
        try {
            tapOption(0, R.string.account_options_travel_insurance, FeatureFlag.FlexPlusBenefits, FeatureFlag.DigitalHub)
        } finally {
            synchronized(server.lock()) { server.data().accounts[0].productName = product }
        }

        journeyShown(R.id.hybrid_web_view_fragment, HybridJourneyType.DIGITAL_HUB)
        assertEquals("/flex-plus-app/travel-insurance", nav.currentBackStackEntry!!.arguments!!.getString("deepLinkPage"))
    }

    /** A savings account's sections asked for without its statement (the card details) are built, transfers out taken as not allowed. */
    @Test
    fun aSavingsAccountsOptions_withoutItsStatement_areStillBuilt() = runBlocking {
        activity = LoggedInApp.start()
        val options = activity.viewModelWithArgs<AccountOptionsViewModel>(bundleOf("accountIndex" to 0))
        val savings = accountModel("NonCardSavings", "070116/12345678")

        val titles = options.accountOptions.getAccountSections(savings).flatMap { it.items }.map { it.title }

        assertTrue(titles.toString(), activity.getString(R.string.account_options_change_account_name) in titles)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
