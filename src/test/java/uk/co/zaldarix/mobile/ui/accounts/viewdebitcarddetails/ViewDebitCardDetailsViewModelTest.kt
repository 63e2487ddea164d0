package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin.ViewDebitCardPinViewModel

/**
 * The debit card's details and PIN (accounts jobs 18 and 19): each is revealed once the bank has
 * given the card's one-time token, the details first (loading the card list), then the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ViewDebitCardDetailsViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun theDebitCard_revealsItsDetails_thenItsPin() {
        val activity = LoggedInApp.start()
        val details = activity.viewModelWithArgs<ViewDebitCardDetailsViewModel>(bundleOf("cardIndex" to 0))
        details.viewModelScope.launch { details.uiStateFlow.collect {} }
        LoggedInApp.waitUntil("no card details") { details.uiStateFlow.value.showDetails }
        assertNotNull(details.uiStateFlow.value.cardDetails)

        val pin = activity.viewModelWithArgs<ViewDebitCardPinViewModel>(bundleOf("cardIndex" to 0))
        pin.viewModelScope.launch { pin.uiState.collect {} }
        LoggedInApp.waitUntil("no PIN") { pin.uiState.value.showPIN }
        assertEquals(server.data().cards[0].last4(), pin.uiState.value.cardEndingNumber)
    }

    @Test
    fun aCreditCard_hasNoDetailsToReveal() {
        val details = LoggedInApp.start().viewModelWithArgs<ViewDebitCardDetailsViewModel>(bundleOf("cardIndex" to 1))
        details.viewModelScope.launch { details.uiStateFlow.collect {} }
        LoggedInApp.waitUntil("no error") { details.uiStateFlow.value.errorMessageModel != null }
        assertEquals(false, details.uiStateFlow.value.showDetails)
    }
}
