package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState

/**
 * Reporting a card lost or stolen (accounts job 16), through the screen's view model and the card
 * use cases under payments2 (payments job 18: card list, card address): the replacement's address
 * is shown, and confirming stops the card at the bank.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PreConfirmLostOrStolenViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    private fun screenFor(cardIndex: Int, action: CardAction): PreConfirmLostOrStolenViewModel {
        val model = LoggedInApp.start().viewModelWithArgs<PreConfirmLostOrStolenViewModel>(
            bundleOf("cardIndex" to cardIndex, "cardAction" to action))
        // The screen collects its state while it is shown.
        model.viewModelScope.launch { model.uiState.collect {} }
        return model
    }

    @Test
    fun reportingTheDebitCardLost_showsTheAddress_thenStopsTheCard() {
        val model = screenFor(0, CardAction.Lost)
        LoggedInApp.waitUntil("no card and address") { model.uiState.value is UiState.Success }
        val shown = model.uiState.value as UiState.Success
        assertEquals(false, shown.isCreditCard)
        assertTrue(shown.address.addressLines!!.contains(LoggedInApp.server.data().customer.postcode))

        model.confirmLostOrStolen(View(RuntimeEnvironment.getApplication()))
        LoggedInApp.waitUntil("the card was not stopped") { (model.uiState.value as? UiState.Success)?.isCardStatusUpdated == true }
        assertEquals("Lost", LoggedInApp.server.data().cards[0].status)
    }

    @Test
    fun aCardAlreadyReported_cannotBeReportedAgain() {
        LoggedInApp.server.data().cards[1].status = "Stolen"
        val model = screenFor(1, CardAction.Stolen)
        LoggedInApp.waitUntil("no error") { model.uiState.value is UiState.Error }
    }
}
