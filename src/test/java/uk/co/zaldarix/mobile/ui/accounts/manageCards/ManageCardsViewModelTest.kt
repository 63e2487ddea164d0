package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.ui.accounts.manageCards.ManageCardsViewModel.UiState

/**
 * The card use cases under payments2 (payments job 18): the card list that manage cards shows, and
 * freezing a card from it, which the bank keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ManageCardsViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theCardList_showsEveryCard_andFreezingOneIsKept() {
        val model = ViewModelProvider(LoggedInApp.start())[ManageCardsViewModel::class.java]
        LoggedInApp.waitUntil("no cards") { model.uiStateFlow.value is UiState.Success }
        val cards = (model.uiStateFlow.value as UiState.Success).cards
        assertEquals(server.data().cards.map { it.last4() }, cards.map { it.maskedPAN!!.takeLast(4) })

        model.toggleFreezeCard(0, true)
        LoggedInApp.waitUntil("not frozen") { model.uiStateFlow.value is UiState.UpdateCardFreezeStatus }
        assertEquals(CardFreezeStatus.Frozen, (model.uiStateFlow.value as UiState.UpdateCardFreezeStatus).card.freezeStatus)
        assertEquals(true, server.data().cards[0].frozen)
    }
}
