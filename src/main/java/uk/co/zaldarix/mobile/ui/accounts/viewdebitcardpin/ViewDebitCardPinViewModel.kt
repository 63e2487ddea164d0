/*
 * Shows a debit card's PIN for a limited time and then leaves the screen. The first collection of
 * uiState triggers a PIN fetch and starts listening to the countdown. A successful fetch fills in
 * the card and PIN details and starts a 30-second timer. Each timer tick writes the remaining
 * seconds into the state, and at zero the screen closes unless an error is showing or a load is in
 * progress. Failures become either a no-internet flag, a back navigation or an error model whose
 * buttons call back into this class.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.DataState
import app.result.code
import app.ui.error.ErrorMessageModel
import app.util3.CountdownTimer
import app.util2.stateInWithInitial
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import payment.details.CantMakePaymentsErrorFactory
import payments2.GetCardPinDataUseCase
import javax.inject.Inject

class ViewDebitCardPinViewModel @Inject constructor(
    private val countdownFlow: CountdownTimer,
    private val getCardPin: GetCardPinDataUseCase,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * An error model, the no-internet flag or isLoading each stop the countdown from closing the
     * screen. showPIN only controls whether the PIN is visible.
     */
    data class UiState(
        val cardEndingNumber: String = "",
        val pinNumber: String = "",
        val remainingSecs: Int = 0,
        val showPIN: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null,
        val isNoInternetError: Boolean = false,
        val isLoading: Boolean = false
    )

    private val uiStateFlow = MutableStateFlow(UiState())

    // The PIN is fetched and the countdown started once the state is first collected
    val uiState = uiStateFlow
        .onStart {
            fetchPin()
            startCountdown()
        }
        .stateInWithInitial(viewModelScope, UiState())

    /**
     * Read once at construction. A missing value makes every fetch go straight to the generic
     * error branch without calling the use case.
     */
    private val cardIndex: Int? = savedStateHandle.get<Int>("cardIndex")

    private fun startCountdown() {
        viewModelScope.launch {
            countdownFlow.seconds.collectLatest {

                // The screen closes only when the count is at or below zero and the state is a
                // settled success. For example, a tick of 0 while the error model is showing just
                // stores remainingSecs = 0, and the screen stays open.
                uiStateFlow.update { currentState ->
                    if (it <= 0 && !currentState.isNoInternetError
                        && currentState.errorMessageModel == null && !currentState.isLoading) {
                        navigateToPinScreen()
                    }

                    currentState.copy(remainingSecs = it)
                }
            }
        }
    }

    fun retryFetchPin() {
        fetchPin()
    }

    fun fetchPin() {
        viewModelScope.launch {
            // Set before the request so that a zero tick arriving during a fetch or retry cannot
            // close the screen.
            uiStateFlow.update { it.copy(isLoading = true) }
            if (cardIndex == null) {
                showError("M011")
                return@launch
            }
            when(val result = getCardPin.getCardPinData(cardIndex)) {
                is DataState.Success -> {
                    uiStateFlow.update {
                        it.copy(
                            cardEndingNumber = result.data.cardEndingNumber,
                            pinNumber = result.data.pinNumber,
                            showPIN = true,
                            errorMessageModel = null,
                            isNoInternetError = false,
                            isLoading = false
                        )
                    }
                    // Started only on success, so every successful retry restarts the 30 seconds.
                    countdownFlow.startTimer(30)
                }
                else -> {
                    // A result without a code falls back to "M011", which has no special case and
                    // so gets the generic error model.
                    showError(result.code ?: "M011")
                }
            }
        }
    }

    private fun showError(errorCode: String) {
        if (errorCode == "M009") {
            uiStateFlow.update { currentState ->
                currentState.copy(
                    isNoInternetError = true,
                    isLoading = false
                )
            }
        } else if (errorCode == "challenge_cancelled") {
            // Leaves the screen without clearing isLoading or setting any error.
            navigator.popBackStack3()
        } else {
            uiStateFlow.update { currentState ->
                currentState.copy(
                    errorMessageModel = technicalErrorMapper.createCantMakePaymentsModel(
                        doneAction = { onDoneButtonAction() },
                        serviceAvailabilityAction = { onCheckServiceStatusClick() }
                    ),
                    isLoading = false
                )
            }
        }
    }

    fun onCheckServiceStatusClick() {
        navigator.navigateToSencha("https://www.bank.example/ways-to-bank/service-status")
    }

    fun navigateToPinScreen() {
        // The timer is cancelled before popping, so later ticks cannot trigger navigation a second
        // time.
        countdownFlow.cancelTimer()
        navigator.popBackStackTo(R.id.view_debit_card_pin_navigation_graph, true)
    }

    fun onDoneButtonAction(): Boolean = navigator.popBackStack3()

    /**
     * Only flips visibility and leaves the countdown running.
     */
    fun toggleShowPin() {
        uiStateFlow.update {
            it.copy(showPIN = !it.showPIN)
        }
    }
}
