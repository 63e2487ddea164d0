/*
 * Publishes a retry-or-error state for showing PIN or card details through a read-only StateFlow;
 * onAttempt counts a try and hides the prompt, updateState picks the next state, and reset zeroes
 * the count without touching the state.
 */
package accounts2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

class PinCardDetailsState  @Inject constructor(){
    /**
     * With a limit of 1, a single onAttempt makes the next updateState show the error.
     */
    private val maxClicks = 1
    private val state = MutableStateFlow<DetailsState>(DetailsState.HideTryAgain)
    private var clickCount = 0

    fun onAttempt() {
        clickCount++
        state.value = DetailsState.HideTryAgain
    }

    fun getState(): StateFlow<DetailsState> = state.asStateFlow()

    sealed class DetailsState {
        data object HideTryAgain : DetailsState()

        data object ShowTryAgain : DetailsState()

        data object ShowErrorMessage : DetailsState()
    }

    fun reset() {
        clickCount = 0
    }

    // Offers another try until the attempt limit is reached, then shows the error message.
    fun updateState() {
        state.value = if (clickCount < maxClicks) DetailsState.ShowTryAgain else DetailsState.ShowErrorMessage
    }
}
