/*
 * Decides what the re-register action does and logs the reset screen state. On a challenge journey
 * it launches a coroutine that cancels the passnumber challenge, clears it and pops the navigator
 * back to the challenge graph. In every case it posts an external-URL navigation event for the
 * fragment side to consume.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.navigation2.Navigator2
import app.security.hybrid.CancelChallengeUseCase
import app.security.hybrid.ClearChallengeUseCase
import app.util2.trackState
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class ResetPassnumberViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val cancelAuthentication: CancelChallengeUseCase,
    private val cancelChallengeUseCase: ClearChallengeUseCase,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * A missing argument defaults to true, so callers that pass nothing get the cancel-and-pop
     * behaviour.
     */
    private val isChallengeJourney: Boolean =
        savedStateHandle["isChallengeJourney"] ?: true

    fun showRegistration() {
        if (isChallengeJourney) {
            cancelAuthenticationAndNavigate()
        }
        // This is set as soon as launch returns, not after the coroutine's steps finish, and it
        // happens whether or not isChallengeJourney is true.
        mutableNavigationEvent.value = Event(NavigationCommand.ToExternalUrl("https://onlinebanking.example/Registration/CustomerSelfRegistration/"))
    }

    private fun cancelAuthenticationAndNavigate() {
        // The coroutine runs in viewModelScope, so it stops if the view model is cleared. Its
        // three calls run strictly in order: cancel, then clear, then pop.
        viewModelScope.launch {
            cancelAuthentication.cancelChallenge(AuthenticationType.MaaFAndPassNumber)
            cancelChallengeUseCase.clearChallenge()
            navigator.popBackStackTo(R.id.passnumber_challenge_navigation_graph, true)
        }
    }

    fun logResetEvent() {
        trackState(analyticsHelper,"security:forgottenpassnumber:reset")
    }
}
