/*
 * Loads one card and its address lines for the lost-or-stolen confirmation screen, then submits
 * the card update and routes the user onward. A flow keyed on the saved "cardIndex" fetches the
 * card fresh, stops on any card whose status is not Normal, then fetches address lines for the
 * saved card action and emits a UiState. confirmLostOrStolen writes its outcome into a separate
 * mutable state, which overrides the loaded state in the exposed uiState. The lateinit card and
 * address fields are set during loading and read by confirmLostOrStolen, so that call relies on a
 * successful load having happened first. The navigation methods push events through the inherited
 * navigation event.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.result.code
import app.result.data
import app.util2.trackRequest
import analytics2.AnalyticsTracker
import kotlinx.coroutines.launch
import payments2.CardAddressUseCase
import payments2.GetCardUseCase
import app.usecases.UpdateCardUseCase
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.accounts.models.UpdateCardResultModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.ChallengeCanceled
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.Error
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.LoadingState
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.NoInternetConnection
import uk.co.zaldarix.mobile.ui.accounts.lostOrStolen.PreConfirmLostOrStolenViewModel.UiState.Success

@HiltViewModel
class PreConfirmLostOrStolenViewModel @Inject constructor(
    private val getCardUseCase: GetCardUseCase,
    private val getCardAddressUseCase: CardAddressUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val updateCardUseCase: UpdateCardUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Assigned only once the loaded card passes the status check; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardModel: CardModel
    /**
     * Assigned only when the address lookup returns data, so it is set exactly when a Success
     * state is emitted by the load.
     */
    private lateinit var addressLinesModel: AddressLinesModel

    val cardAction = savedStateHandle.get<CardAction>("cardAction")
    /**
     * Read as a StateFlow, so a new "cardIndex" written to the handle starts a new load.
     */
    private val cardIndex = savedStateHandle.getStateFlow<Int?>("cardIndex", null)

    /**
     * transformLatest cancels a load still in progress when cardIndex changes, so only the newest
     * index reaches the screen.
     */
    private val cardStateFlow: Flow<UiState> =
        cardIndex.transformLatest { cardIndex ->
            if (cardIndex == null || cardAction == null) {
                // A missing index or a missing action yields Error with its default code "M011"
                // before any network call.
                emit(Error())
                return@transformLatest
            }

            emit(LoadingState)

            // fromCache = false makes the status check below run on fresh card data, not a
            // cached copy.
            getCardUseCase.getCard(cardIndex = cardIndex, fromCache = false).also { cardResponse ->
                val card = cardResponse.data()
                // A null card and a card with a status other than Normal both end the load here;
                // for example, a blocked card whose response has no code emits Error("M011"),
                // while code "M009" emits NoInternetConnection.
                if (card == null || card.cardStatus != CardStatus.Normal) {
                    if (cardResponse.code() == "M009") {
                        trackNoInternetConnection()
                        emit(NoInternetConnection(cardResponse.code() ?: "M009"))
                    } else {
                        emit(Error(cardResponse.code() ?: "M011"))
                    }
                    return@transformLatest
                }

                this@PreConfirmLostOrStolenViewModel.cardModel = card

                // The address is looked up only after the card check passes, using the same index
                // and action that the later update relies on.
                val result = getCardAddressUseCase.getCardAddressLines(cardIndex, cardAction)
                val address = result.data()

                if (address != null) {
                    this@PreConfirmLostOrStolenViewModel.addressLinesModel = address

                    emit(
                        Success(
                            card,
                            address,
                            isCreditCard = card.accountGroupType == "CreditCard",
                            isCardStatusUpdated = false,
                        )
                    )
                } else {
                    // Same mapping as the card failure: "M009" is tracked and shown as no
                    // connection, any other or null code becomes Error.
                    if (result.code() == "M009") {
                        trackNoInternetConnection()
                        emit(NoInternetConnection(result.code() ?: "M009"))
                    } else {
                        emit(Error(result.code() ?: "M011"))
                    }
                }
            }
        }

    /**
     * Null until the user submits, so the combined uiState shows the loaded card state until then.
     */
    private val mutableUiState: MutableStateFlow<UiState?> = MutableStateFlow(null)

    // A state set after a user action takes precedence over the loaded card state
    val uiState: StateFlow<UiState> = cardStateFlow
        .combine(mutableUiState) { uiState, mutableUiState -> mutableUiState ?: uiState }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = LoadingState
        )

    /**
     * Screen states; Success and ChallengeCanceled both carry the card and address so the screen
     * can still draw the card details.
     */
    interface UiState {
        object LoadingState : UiState
        data class NoInternetConnection(val code: String = "M009") : UiState
        data class Error(val code: String = "M011") : UiState
        data class Success(
            val card: CardModel,
            val address: AddressLinesModel,
            val isCreditCard: Boolean,
            val isCardStatusUpdated: Boolean,
        ) : UiState
        data class ChallengeCanceled(
            val card: CardModel,
            val address: AddressLinesModel,
            val isCreditCard: Boolean,
        ) : UiState
    }

    /**
     * Checks the action, awaits the update, then maps the result code to one state; each outcome
     * is written to mutableUiState, which from then on masks later emissions of the load flow.
     */
    fun confirmLostOrStolen(view: View) {
        viewModelScope.launch {
            if (cardAction == null) {
                mutableUiState.value = Error()
                return@launch
            }
            updateCardUseCase.updateCard(cardAction).let { result ->
                if (result.code() == "challenge_cancelled") {
                    mutableUiState.value = ChallengeCanceled(
                        cardModel,
                        addressLinesModel,
                        isCreditCard = cardModel.accountGroupType == "CreditCard",
                    )
                } else if (result.code() == "M009") {
                    trackNoInternetConnection()
                    mutableUiState.value = NoInternetConnection(result.code() ?: "M009")
                } else {
                    val updateCardResultModel: UpdateCardResultModel? = result.data()
                    // Only an explicit true counts as success; null data or false falls through to
                    // Error with the response code, or "M011" when there is none.
                    if (updateCardResultModel?.isCardStatusUpdated == true) {
                        mutableUiState.value = Success(
                            cardModel,
                            addressLinesModel,
                            isCreditCard = cardModel.accountGroupType == "CreditCard",
                            isCardStatusUpdated = true,
                        )
                    } else {
                        mutableUiState.value = Error(result.code() ?: "M011")
                    }
                }
            }
        }
    }

    fun navigateToReportError() {
        val doActionError =
            PreConfirmLostOrStolenFragmentDirections.reportLostOrStolenToErrorFragment("${cardAction?.name} card")
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(doActionError))
    }

    fun navigateToNextScreen() {
        // Must be called only while uiState holds Success; any other state makes this cast throw.
        val successState = uiState.value as Success

        cardAction?.let {
            val enterPinScreenAction =
                PreConfirmLostOrStolenFragmentDirections.toPreConfirm(
                    it,
                    !successState.isCreditCard,
                )
            mutableNavigationEvent.value = Event(NavigationCommand.ToNative(enterPinScreenAction))
        }
    }

    /**
     * Sends a fixed M009 error payload; both the load and the update paths call it just before
     * emitting NoInternetConnection.
     */
    fun trackNoInternetConnection() {
        analyticsHelper.trackState(
            "communication:stoperror1:action",
            mapOf(
                "dba.nbs_error_0.nbs_error_category" to "system",
                "dba.nbs_error_0.nbs_error_code" to "M009",
                "dba.nbs_error_0.nbs_error_text" to
                        "we couldn't connect to the internet please check your data settings and try again",
                "dba.nbs_error_0.nbs_error_description" to "no internet connection",
            )
        )
    }

    /**
     * Records the card report submit request.
     */
    fun trackReportCardSubmit() {
        analyticsHelper.trackRequest("accounts:card:reportcardsubmitrequest")
    }
}
