package uk.co.zaldarix.mobile.ui.accounts

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.accounts.overview.AccountOverviewItem.AccountCardUiItem
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.GraphGateway
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel
import uk.co.zaldarix.mobile.ui.accounts.contactless.ContactlessSettingViewModel
import uk.co.zaldarix.mobile.ui.accounts.contactless.ContactlessSettingViewModel.UiState
import java.math.BigDecimal
import java.time.LocalDate

/**
 * What the accounts answers carry for the account list and the contactless setting: the account
 * list marks as new the one account opened in the last 30 days (each account's newness details),
 * and a debit card whose customer set no contactless limit of their own shows the product's limit
 * (the transaction control's default decline threshold), one that did shows theirs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NewAccountAndContactlessLimitTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun anAccountOpenedThisMonth_isMarkedNew_theOthersAreNot() {
        server.data().accounts[1].openedDate = LocalDate.now().minusDays(3)
        val list = ViewModelProvider(LoggedInApp.start())[AccountListViewModel::class.java]

        LoggedInApp.waitUntil("no accounts on the list") { list.uiState.value.accountItems.any { it is AccountCardUiItem } }
        val cards = list.uiState.value.accountItems.filterIsInstance<AccountCardUiItem>()
        assertEquals(server.data().accounts.count { !it.hidden }, cards.size)
        assertEquals(listOf(1), cards.filter { it.isNew }.map { it.accountIndex })
    }

    @Test
    fun aDebitCard_showsTheProductLimit_untilTheCustomerSetsTheirOwn() {
        val model = LoggedInApp.start().viewModelWithArgs<ContactlessSettingViewModel>(bundleOf("cardIndex" to 0))
        model.refreshCard()
        LoggedInApp.waitUntil("no contactless setting") { model.uiStateFlow.value is UiState.Success }
        val standard = model.uiStateFlow.value as UiState.Success
        assertEquals(listOf("£100", R.string.contactless_limit_message_toggle_on), listOf(standard.declineThreshold, standard.contactlessLimitMessage))

        GraphGateway.of(server).contactlessThresholds[server.data().cards[0].id] = BigDecimal("50")
        model.refreshCard()
        LoggedInApp.waitUntil("the customer's limit was not shown") { (model.uiStateFlow.value as? UiState.Success)?.declineThreshold == "£50" }
        assertEquals(R.string.contactless_limit_message_toggle_on_update_limit, (model.uiStateFlow.value as UiState.Success).contactlessLimitMessage)
    }
}
