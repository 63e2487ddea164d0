/*
 * Backs a payment scam-warning screen. On creation it records a screen view and reads
 * transactionId from saved state. Cancel and continue set a loading state, then report the user's
 * choice through the injected use case inside viewModelScope. Afterwards they either navigate or
 * publish a UiState that the screen observes. uiState stays null until one of those two actions
 * runs.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import payments2.SubmitScaResponseUseCase
import app.result.code
import app.result.succeeded
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackScreen

@HiltViewModel
class BririDorViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val acknowledgeFraudWarning: SubmitScaResponseUseCase,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {
    /**
     * Null means no action yet. Loading is set before each request. Blocked or Error replace it
     * only when continue fails, because success and cancel navigate away instead.
     */
    private val _uiState = MutableStateFlow<UiState?>(null)
    val uiState = _uiState.asStateFlow()

    init {
        trackScreenView()
    }

    private fun trackScreenView() {
        trackScreen(analyticsHelper, "payments:makepayment:harsherscamwarning")
    }

    /**
     * Read once at construction. When the key is absent, onCancel and onContinue return without
     * changing state or calling the use case.
     */
    private val transactionId = state.get<String>("transactionId")

    fun onCancel() {
        if (transactionId != null) {
            _uiState.value = UiState.LoadingState
            viewModelScope.launch {
                // The result is not inspected here, so cancellation navigates once the call
                // returns, whatever its outcome.
                acknowledgeFraudWarning(transactionId, false)
                navigator.navigate(BririDorFragmentDirections.toPaymentCancellation())
            }
        }
    }

    fun onContinue() {
        if (transactionId != null) {
            _uiState.value = UiState.LoadingState
            viewModelScope.launch {
                // onCancel passes false and onContinue passes true for the same transaction. On
                // success, the same transactionId is handed to the accept-risk destination.
                val response = acknowledgeFraudWarning(transactionId, true)
                if (response.succeeded) {
                    navigator.navigate(
                        BririDorFragmentDirections.toPaymentAcceptRisk(transactionId)
                    )
                } else {
                    // A failed response carrying code M009 shows the blocked state. Any other
                    // failure shows the generic error.
                    if (response.code == "M009") {
                        _uiState.value = UiState.BlockedState
                    } else {
                        _uiState.value = UiState.ErrorState
                    }

                }
            }
        }
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun openCheckerService() {
        navigator.navigate(BririDorFragmentDirections.toScamCheckerService())
    }

    sealed class UiState {
        object ErrorState : UiState()
        object LoadingState : UiState()
        object BlockedState : UiState()
    }
}
