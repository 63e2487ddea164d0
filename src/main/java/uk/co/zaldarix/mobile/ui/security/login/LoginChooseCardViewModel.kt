/*
 * Loads the login card list once at construction and exposes it as nullable UI state; if the
 * provider returns null, the state stays null and a coded message is shown instead. Selecting a
 * position navigates to the card reader screen with that card's encrypted number, or logs an error
 * when no card matches.
 */
package uk.co.zaldarix.mobile.ui.security.login

import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import app.navigation2.Navigator2
import app.util2.trackState
import uk.co.zaldarix.mobile.bag.security.entities.Card
import app.security.hybrid.CardListProvider as GetLoginRcaCards
import javax.inject.Inject

class LoginChooseCardViewModel @Inject constructor(
    private val navigator: Navigator2,
    getLoginRcaCards: GetLoginRcaCards,
    private val analyticsHelper: AnalyticsTracker
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState?>(null)
    val uiState: StateFlow<UiState?> = _uiState.asStateFlow()

    init {
        val cards = getLoginRcaCards.getCardList()

        if (cards != null) {
            _uiState.value = UiState(cards)
        } else {
            // If we don't have any cards to show, report it by message code
            navigator.showMessageByCode("M011")
        }
    }

    fun onCardSelected(selectedCardPosition: Int) {
        // A null state, an empty list or an out-of-range position all give null, e.g. position 3
        // with three cards, where valid positions are 0 to 2.
        val selectedCard = _uiState.value?.cards?.takeUnless { it.isEmpty() }?.getOrNull(selectedCardPosition)

        if (selectedCard != null) {
            val action =
                LoginChooseCardFragmentDirections.toLoginCardReaderFragment(selectedCard.encryptedCardNo)
            navigator.navigateToNativeDirections(action)
        } else {
            Logger.error("Login choose rca card - selected card was null")
        }
    }

    fun onBack() {
        navigator.popBackStack3()
    }

    fun trackChooseCardView() {
        trackState(analyticsHelper, "security:rca:choosecard")
    }

    data class UiState(val cards: List<Card>)
}
