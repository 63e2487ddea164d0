/*
 * Supplies the card list for card reader enrolment as a StateFlow and acts as the list's selection
 * listener. At construction it reads the cards from the enrol options. When none are found, it
 * shows message M011 and the state stays InitialState. Otherwise the state becomes CardList.
 * Selecting a card navigates to the card reader challenge, passing the card's position.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import app.enrol.EnrolOptionsFetcher
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.challenge.CardListAdapter
import app.util2.trackScreen

@HiltViewModel
class ChooseCardReaderViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val getEnrolmentData: EnrolOptionsFetcher,
    private val navigator: Navigator2
) : BaseViewModel(), CardListAdapter.CardSelectionListener {

    private val _state = MutableStateFlow<UiState>(UiState.InitialState)
    val state = _state.asStateFlow()

    init {
        val cards = getEnrolmentData.getEnrolOptions()?.rcaFactorDetails?.cards

        // A null at any level (options, rcaFactorDetails or cards) counts the same as an empty
        // list.
        if (cards.isNullOrEmpty()) {
            navigateToError()
        } else {
            _state.value = UiState.CardList(cards)
        }
    }

    private fun navigateToError() {
        navigator.showMessageByCode("M011")
    }

    /**
     * The position is passed on unchanged, with no bounds check against the list held in state.
     */
    override fun onCardSelected(selectedCardPosition: Int) {
        val action = ChooseCardReaderDirections.toEnrolmentCardReaderChallenge(selectedCardPosition)
        navigator.navigateToNativeDirections(action)
    }

    fun trackScreen() {
        analyticsHelper.trackScreen("security:rca:choosecard")
    }

    /**
     * Sealed, so the fragment's when over the state is exhaustive without an else branch.
     */
    sealed class UiState {
        data object InitialState : UiState()
        data class CardList(val data: List<Card>) : UiState()
    }
}
