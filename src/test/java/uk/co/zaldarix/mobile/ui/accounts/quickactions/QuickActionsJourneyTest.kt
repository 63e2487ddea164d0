package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.DeviceKeyStore
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import app.accounts.overview.AccountOverviewItem
import java.math.BigDecimal
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsFragment
import uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails.PaymentReviewDetailsViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionFragment
import uk.co.zaldarix.mobile.ui.payments.paymentSubmission.PaymentSubmissionViewModel
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountsrefactor.AccountListViewModel

/**
 * Quick actions (payments job 16, accounts' quick-action screens): a quick action moving money
 * between the customer's own accounts, set up from the home screen's "Add quick action" through
 * each step's view model as its screen drives it, the stand-in bank server answering the accounts,
 * transfer settings and the transfer's pre-confirmation; the action is saved encrypted under the
 * device keystore's AES key. Clicked on the home list, the saved action is prepared and reviewed,
 * and its confirmation sends the transfer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class QuickActionsJourneyTest {

    private lateinit var activity: MainActivity
    private val nav get() = activity.navHostFragment.navController
    private val fragments = { activity.navHostFragment.childFragmentManager.fragments }

    private fun arriveAt(id: Int) {
        LoggedInApp.waitUntil("not at ${activity.resources.getResourceName(id)}: ${nav.currentDestination}") { nav.currentDestination?.id == id }
        Thread.sleep(600)
    }

    private inline fun <reified T : ViewModel> screenModel(): T =
        ViewModelProvider(activity.navHostFragment.childFragmentManager.fragments.last())[T::class.java]

    /** [state] collected as the screen collects it (WhileSubscribed). */
    private fun <T> ViewModel.collect(state: kotlinx.coroutines.flow.Flow<T>) = viewModelScope.launch { state.collect {} }

    @Test
    fun moveMoney_isSetUpFromAddQuickAction_andRunsFromTheHomeList() = DeviceKeyStore.aesInstalled {
        activity = LoggedInApp.start(flagsOn = setOf(FeatureFlag.QuickActions.name))
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        LoggedInApp.showAccounts(activity)
        Thread.sleep(600)
        ViewModelProvider(activity)[AccountListViewModel::class.java].onQuickActionClick("add_new_quick_action")
        arriveAt(R.id.quickActionsSpringboardScreen)
        screenModel<QuickActionsSpringboardViewModel>().onMoveMoneyQuickActionClick()

        arriveAt(R.id.quickActionsInfoScreen)
        val info = screenModel<QuickActionsInfoViewModel>()
        LoggedInApp.waitUntil("no info") { info.uiState.value is QuickActionsInfoViewModel.ViewState.Success }
        info.onQuickActionClick()

        arriveAt(R.id.chooseAccountScreen)
        val from = screenModel<ChooseAccountViewModel>().apply { collect(uiState) }
        LoggedInApp.waitUntil("no accounts: ${from.uiState.value}") { from.uiState.value.accountList.isNotEmpty() }
        val fromIndex = from.uiState.value.accountList.first().accountIndex
        from.onAccountCardClick(fromIndex)

        arriveAt(R.id.choosePayeeScreen)
        val to = screenModel<ChoosePayeeViewModel>().apply { collect(state) }
        LoggedInApp.waitUntil("no payees: ${to.state.value}") { to.state.value.accountList.isNotEmpty() }
        val toIndex = to.state.value.accountList.first().accountIndex
        to.onAccountSelected(toIndex)

        arriveAt(R.id.enterAmountScreen)
        val amount = screenModel<EnterAmountViewModel>().apply { collect(uiState) }
        LoggedInApp.waitUntil("no balance: ${amount.uiState.value}") { amount.uiState.value.availableBalance != null }
        amount.onAmountChanged("25")
        amount.onNextClick()

        arriveAt(R.id.reviewActionScreen)
        val review = screenModel<ReviewActionViewModel>().apply { collect(uiState) }
        LoggedInApp.waitUntil("no review") { review.uiState.value is ReviewActionViewModel.UiState.ReviewDetails }
        review.onConfirm()

        arriveAt(R.id.quickActionSuccessScreen)
        val success = screenModel<QuickActionSuccessViewModel>().apply { collect(state) }
        LoggedInApp.waitUntil("no description") { success.state.value.description != null }
        assertEquals("You will now be able to make this payment instantly from your home screen", success.state.value.description)

        val (source, target) = server.data().accounts.let { it[fromIndex] to it[toIndex] }
        val balances = listOf(source.balance - BigDecimal("25.00"), target.balance + BigDecimal("25.00"))
        activity.resetToBlankScreen(false)
        LoggedInApp.showAccounts(activity)
        val list = ViewModelProvider(activity)[AccountListViewModel::class.java]
        val saved = { list.uiState.value.accountItems.filterIsInstance<AccountOverviewItem.QuickActionGroupUiItem>().firstOrNull()?.quickActions?.first()?.id }
        LoggedInApp.waitUntil("not on the home list") { saved() !in listOf(null, "add_new_quick_action") }
        Thread.sleep(600)
        list.onQuickActionClick(saved()!!)
        val paymentReview = ViewModelProvider(LoggedInApp.shown<PaymentReviewDetailsFragment>(fragments))[PaymentReviewDetailsViewModel::class.java]
        Thread.sleep(600)
        paymentReview.continueToSubmission()
        val submission = ViewModelProvider(LoggedInApp.shown<PaymentSubmissionFragment>(fragments))[PaymentSubmissionViewModel::class.java]
        LoggedInApp.waitUntil("not sent") { submission.viewState.value is PaymentSubmissionViewModel.ViewState.Success }
        assertEquals(balances, listOf(source.balance, target.balance))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
