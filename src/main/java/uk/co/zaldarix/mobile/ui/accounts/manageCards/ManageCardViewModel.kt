/*
 * Loads a single card for the manage-cards screen and publishes progress through a read-only
 * StateFlow. The card's position is read from saved state under "cardIndex". loadCard resets the
 * state to Loading and then fetches in viewModelScope, publishing Success with the result.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments2.GetCardUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ManageCardViewModel @Inject constructor(
    private val getCard: GetCardUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val _state = MutableStateFlow<ViewState>(ViewState.Loading())
    val state: StateFlow<ViewState> = _state.asStateFlow()

    /**
     * Read once at construction. It is null when no "cardIndex" entry was saved.
     */
    private val cardIndex: Int? = savedStateHandle["cardIndex"]

    sealed interface ViewState {
        data class Loading(val loadingIndicatorText: String = "Loading...") : ViewState

        data class Success(val card: CardModel?) : ViewState
    }

    fun loadCard() {
        // Set before launching, so collectors see Loading again on every reload.
        _state.value = ViewState.Loading()
        viewModelScope.launch {
            // With no index nothing is fetched, and the state remains Loading.
            cardIndex?.let { index ->
                val card = getCard.getCard(index, true).data()
                // Success carries a nullable card, so observers must handle a missing one.
                _state.value = ViewState.Success(card)
            }
        }
    }
}
