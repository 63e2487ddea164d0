/*
 * Loads one card and its address so the user can confirm a lost or stolen report, and exposes the
 * result as a UiState stream. The card index comes from saved state as a flow. Each new index
 * restarts the load and cancels any load still running. The action is read once. The loaded stream
 * is combined with an override flow and shared only while the screen subscribes. Click handlers
 * send navigation events or open a deep link, and connection failures are reported to analytics.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker as AnalyticsHelper
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.fingerprint.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import app.navigation2.DeepLinkFlow
import app.navigation2.NavigationCommand
import navigation.Navigator
import payments2.CardAddressUseCase
import payments2.GetCardUseCase
import app.result.code
import app.result.data
import app.util2.trackPageView
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ConfirmLostOrStolenViewModel @Inject constructor(
    private val getCardUseCase: GetCardUseCase,
    private val getCardAddressUseCase: CardAddressUseCase,
    private val analyticsHelper: AnalyticsHelper,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
) : BaseViewModel() {

    /**
     * Read once at construction, so a later change to the saved "cardAction" key is not picked up,
     * unlike the card index.
     */
    val cardAction: CardAction? = savedStateHandle["cardAction"]
    private val cardIndexState = savedStateHandle.getStateFlow<Int?>("cardIndex", null)

    /**
     * Error and NoInternetConnection default to the codes used when a result carries none.
     */
    sealed interface UiState {
        object Loading : UiState
        data class Success(val card: CardModel, val address: AddressLinesModel, val isCreditCard : Boolean) : UiState
        data class Error(val code: String = "M011") : UiState
        data class NoInternetConnection(val code: String = "M009") : UiState
    }

    /**
     * transformLatest cancels the previous block when the index changes, so a slow load for an old
     * index cannot emit after a new one starts. A missing index or action gives Error without
     * calling either use case.
     */
    private val cardState: Flow<UiState> = cardIndexState.transformLatest { idx ->
        val actionValue = cardAction
        val index = idx
        if (index == null || actionValue == null) {
            emit(UiState.Error())
            return@transformLatest
        }
        emit(UiState.Loading)

        val cardResult = getCardUseCase.getCard(index, true)
        val card = cardResult.data()

        // A card whose status is anything other than Normal is handled like a failed load, so its
        // address is never fetched.
        if (card == null || card.cardStatus != CardStatus.Normal) {
            // Only the code "M009" leads to NoInternetConnection plus the analytics call. Any
            // other code becomes Error with that code, or with "M011" when there is none.
            if (cardResult.code() == "M009") {
                trackNoInternetError()
                emit(UiState.NoInternetConnection(cardResult.code() ?: "M009"))
            }
            else {
                emit(UiState.Error(cardResult.code() ?: "M011"))
            }
            return@transformLatest
        }

        // The address is fetched with the same index and action, and the page view is tracked only
        // when it loads.
        val addressResult = getCardAddressUseCase.getCardAddressLines(index, actionValue)
        val address = addressResult.data()

        if (address != null) {
            analyticsHelper.trackPageView("accounts:card:reportcardaddressconfirmation")
            // isCreditCard is true only for the exact string "CreditCard".
            emit(UiState.Success(card, address, card.accountGroupType == "CreditCard"))
        } else {
            if (addressResult.code() == "M009") {
                trackNoInternetError()
                emit(UiState.NoInternetConnection(addressResult.code() ?: "M011"))
            }
            else {
                emit(UiState.Error(addressResult.code() ?: "M011"))
            }
        }
    }

    private val uiStateOverride = MutableStateFlow<UiState?>(null)

    // A non-null override takes the place of the loaded state.
    val uiState: StateFlow<UiState> = combine(cardState, uiStateOverride) { loadedState, overriddenState ->
        overriddenState ?: loadedState
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = UiState.Loading
    )

    /**
     * The index and action are passed on to the pre-confirm screen. Both must be non-null here, or
     * the !! throws.
     */
    fun onConfirmClicked(view: View) {
        val action = ConfirmLostOrStolenFragmentDirections.confirmLostOrStolenFragmentToPreConfirmLostOrStolenFragment(
           cardIndexState.value!!,
           cardAction!!
        )
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun onCancelClicked() {
        navigator.navigateToDeepLinkRoute(DeepLinkFlow.PersonalDetailsFlow)
    }

    @StringRes
    fun getDescriptionRes(): Int =
        if (cardAction == CardAction.Lost)
            R.string.change_address_popup_description_lost
        else
            R.string.change_address_popup_description_stolen


    fun navigateToErrorFragment(){
        // The error screen gets the action name followed by " card", for example "Lost card".
        val action = ConfirmLostOrStolenFragmentDirections.confirmLostOrStolenToErrorFragment(cardAction?.name + " card")
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    /**
     * Sends a fixed M009 error record under the stop-error state. The card and address failure
     * branches both call it.
     */
    fun trackNoInternetError() {
        val attributes = mapOf(
            "dba.nbs_error_0.nbs_error_category" to "system",
            "dba.nbs_error_0.nbs_error_code" to "M009",
            "dba.nbs_error_0.nbs_error_text" to "we couldn't connect to the internet please check your data settings and try again",
            "dba.nbs_error_0.nbs_error_description" to "no internet connection"
        )
        analyticsHelper.trackState(
            "communication:stoperror1:action",
            attributes
        )
    }
}
