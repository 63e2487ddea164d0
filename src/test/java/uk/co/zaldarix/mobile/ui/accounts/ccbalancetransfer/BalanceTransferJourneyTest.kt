package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BankData
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsViewModel
import uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer.BalanceTransferReviewViewModel.ReviewState

/**
 * A credit card's balance transfer (CreditCardBalanceTransfer), begun at the card's "Balance
 * transfer" quick action on its details screen, for the customer logged in at the stand-in server:
 * the offer, the other card and amount (a sister brand's card refused with
 * PreventBalanceTransferFromVirginMoneyCC), the review and the transfer onto the card; with
 * CreditCardRedesign, discarding at the review leaves the journey.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BalanceTransferJourneyTest {

    private lateinit var activity: MainActivity
    private val host get() = activity.navHostFragment
    private val card get() = server.data().accounts.indexOfFirst { it.type == BankData.AccountType.CREDIT_CARD }

    private inline fun <reified T : ViewModel> screenModel(destination: Int): T {
        LoggedInApp.waitUntil("the screen did not open") { host.navController.currentDestination?.id == destination }
        LoggedInApp.waitUntil("the screen is not shown") { host.childFragmentManager.primaryNavigationFragment?.view != null }
        Thread.sleep(500) // the navigator drops a navigation within 500 ms of the last one, as a double tap
        return ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[T::class.java]
    }

    /** From the card's details through the offer to the review of a transfer from [otherCard]. */
    private fun review(flags: Set<String>, otherCard: String = "4111111111111111"): BalanceTransferViewModel {
        activity = LoggedInApp.start(flagsOn = flags + "CreditCardBalanceTransfer")
        activity.resetToBlankScreen(false)
        activity.resetScreenState()
        LoggedInApp.showAccounts(activity)
        host.navController.navigate(R.id.accountDetailsFragment, bundleOf("accountIndex" to card))
        val details = screenModel<AccountDetailsViewModel>(R.id.accountDetailsFragment)
        details.onRenameAccount(card, "Balance transfer") // the quick action's listener call

        val info = screenModel<BalanceTransferInfoViewModel>(R.id.balanceTransferInfoScreen)
        activity.lifecycleScope.launch { info.state.collect {} }
        LoggedInApp.waitUntil("the offer") { info.state.value is BalanceTransferInfoViewModel.UiState.Success }
        info.openBalanceTransferScreen()
        val transfer = screenModel<BalanceTransferViewModel>(R.id.balanceTransferScreen)
        LoggedInApp.waitUntil("the offer's fee") { transfer.uiStateFlow.value.transferFeeSubtitle.isNotEmpty() }
        transfer.onCardNumberChanged(otherCard)
        transfer.onAmountChanged("200")
        transfer.onContinue()
        return transfer
    }

    @Test
    fun aTransferFromAnotherCard_isReviewed_andPostedToTheCard_butNotFromASisterBrandsCard() {
        val transfer = review(setOf("PreventBalanceTransferFromVirginMoneyCC"), otherCard = "5276690012345678")
        assertTrue(transfer.uiStateFlow.value.creditCardNumberError!!.contains("Crestline"))
        transfer.onCardNumberChanged("4111111111111111")
        transfer.onContinue()

        val review = screenModel<BalanceTransferReviewViewModel>(R.id.balanceTransferReviewScreen)
        assertEquals("4111 1111 1111 1111", (review.state.value as ReviewState.ReviewScreenState).creditCardNumber)
        review.submitBalanceTransfer()
        LoggedInApp.waitUntil("the transfer") { review.state.value == ReviewState.SuccessState }
        val posted = server.data().accounts[card].transactions.take(2).map { it.description to it.amount.toPlainString() }
        assertEquals(listOf("Balance transfer fee" to "-6.00", "Balance transfer from card ending 1111" to "-200.00"), posted)
    }

    @Test
    fun discardingAtTheReview_leavesTheJourney_withTheRedesign() {
        review(setOf("CreditCardRedesign"))
        val review = screenModel<BalanceTransferReviewViewModel>(R.id.balanceTransferReviewScreen)

        review.showDiscardChangesDialog()
        (review.state.value as ReviewState.ReviewScreenState).messageModel!!.secondaryButtonAction!!()

        LoggedInApp.waitUntil("still in the balance transfer") {
            host.navController.currentBackStackEntry?.destination?.id !in setOf(R.id.balanceTransferInfoScreen, R.id.balanceTransferScreen, R.id.balanceTransferReviewScreen)
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
