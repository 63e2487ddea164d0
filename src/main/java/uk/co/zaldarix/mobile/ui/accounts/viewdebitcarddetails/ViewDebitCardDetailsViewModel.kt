/*
 * Loads one debit card's details by an index taken from saved state, shows them through a single
 * UiState flow, and leaves the screen when a countdown runs out. Collecting uiStateFlow starts the
 * first fetch and the countdown collector. Each successful fetch starts a 60-second timer, and its
 * ticks are copied into remainingSecs. When a tick reaches zero and there is no error and nothing
 * is loading, the timer is cancelled and navigation pops back to the card-details graph. Failures
 * go through showError, which sets either the no-internet flag or a technical error model.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails

import android.content.Context
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.CardDetailsUiModel
import co.uk.Nationwide.Mobile.R
import app.util3.CountdownTimer
import app.ui.error.ErrorMessageModel
import app.util2.copyToClipboard
import app.util2.stateInWithInitial
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.cards.DebitCardMapper
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import payment.details.CantMakePaymentsErrorFactory
import payments2.CardDetailsUseCase
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class ViewDebitCardDetailsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val countdownFlow: CountdownTimer,
    private val getCardDetails: CardDetailsUseCase,
    private val cardDetailsUiModelMapper: DebitCardMapper,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    data class UiState(
        val cardDetails: CardDetailsUiModel? = null,
        val remainingSecs: Int = 0,
        val copyText: String = "Copy",
        val showDetails: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null,
        val isNoInternetError: Boolean = false,
        val isLoading: Boolean = false,
    )

    /**
     * Null when the key is missing, and then every fetch ends in the technical error state without
     * calling the use case.
     */
    private val cardIndex: Int? = savedStateHandle["cardIndex"]
    val uiState = MutableStateFlow(UiState())
    /**
     * The onStart block runs before the first value from uiState, so the first collection of this
     * flow is what starts loading and ticking.
     */
    val uiStateFlow: StateFlow<UiState> = uiState
        .onStart {
            fetchCardDetails()
            startCountdown()
        }
        .stateInWithInitial(viewModelScope, UiState())

    private fun showError(errorCode: String) {
        // M009 signals a missing connection; every other code shows the technical error model
        if (errorCode == "M009") {
            uiState.update {
                it.copy(
                    isNoInternetError = true,
                    isLoading = false,
                )
            }
        } else {
            uiState.update {
                it.copy(
                    errorMessageModel = technicalErrorMapper.createCantMakePaymentsModel(
                        { onDoneButtonAction() }, { onCheckServiceStatusClick() }
                    ),
                    isLoading = false,
                )
            }
        }
    }

    private fun showCopyFeedbackIfNeeded() {
        // Copy feedback is shown only below API 33, so on newer devices copyText stays "Copy".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            viewModelScope.launch {
                uiState.update { it.copy(copyText = "Copied") }
                // While copyText reads "Copied" for these 2500 ms, copyCardDetails ignores further
                // copy taps.
                delay(2500)
                uiState.update { it.copy(copyText = "Copy") }
            }
        }
    }

    fun fetchCardDetails() {
        viewModelScope.launch {
            // Setting isLoading also counts as a hard error in startCountdown, so a zero tick
            // during a refresh does not close the screen.
            uiState.update { it.copy(isLoading = true) }
            if (cardIndex == null) {
                showError("M011")
                return@launch
            }
            val result = getCardDetails.getCardDetails(cardIndex)
            if (result is DataState.Success) {
                uiState.update {
                    it.copy(
                        cardDetails = cardDetailsUiModelMapper.invoke(result.data),
                        showDetails = true,
                        errorMessageModel = null,
                        isNoInternetError = false,
                        isLoading = false
                    )
                }
                // The timer starts only after details arrive, so a failed fetch never starts a
                // countdown.
                countdownFlow.startTimer(60)
            } else {
                // A result with no code falls back to "M011", which is not "M009", so it shows the
                // technical error model.
                showError(result.code ?: "M011")
            }
        }
    }

    fun startCountdown() {
        viewModelScope.launch {
            countdownFlow.seconds.collectLatest {
                uiState.update { state ->
                    val hardErrorOccurred = with(state) { isNoInternetError || errorMessageModel != null || isLoading }
                    if (
                        it <= 0 && !hardErrorOccurred
                    ) {
                        onCountdownExpired()
                    }
                    state.copy(remainingSecs = it)
                }
            }
        }
    }

    fun onCheckServiceStatusClick() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun onCountdownExpired() {
        countdownFlow.cancelTimer()
        navigator.popBackStackTo(R.id.view_debit_card_details_navigation_graph, true)
    }

    /**
     * Copies only the card number, and only after details have loaded.
     */
    fun copyCardDetails() {
        val cardNumber = uiState.value.cardDetails?.cardNumber
        if (uiState.value.copyText != "Copied" && cardNumber != null) {
            context.copyToClipboard(cardNumber) {
                showCopyFeedbackIfNeeded()
            }
        }
    }

    /**
     * Also passed to the technical error model as its done action.
     */
    fun onDoneButtonAction() = navigator.popBackStack3()

    fun toggleShowDetails() {
        uiState.update { it.copy(showDetails = !it.showDetails) }
    }

    /**
     * Only fetches again; the countdown collector from onStart keeps running and is not started a
     * second time.
     */
    fun refresh() {
        fetchCardDetails()
    }
}
