/*
 * Drives the forgotten-passnumber screen. It exposes two journey flags derived from the
 * "forgottenPassnumberType" navigation argument and offers navigation to request, reset or recover
 * a passnumber, to the RCA chapter, or to a URL. The flags are applied when the state flow gains a
 * collector, and the shared state stays alive five seconds after the last collector leaves. The
 * ZaltaNex action also clears any pending TPI deep link and records the login success status.
 */
package uk.co.zaldarix.mobile.ui.security.login

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.fingerprint.DeepLink
import app.fingerprint.DeepLinkManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.navigation2.Navigator2
import login.LoginSuccessRepository
import javax.inject.Inject

class LoginForgottenPassnumberViewModel @Inject constructor(
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
    private val loginSuccessRepository: LoginSuccessRepository,
    private val deepLinkManager: DeepLinkManager
) : ViewModel() {

    private val forgottenPassnumberType = savedStateHandle.get<String?>("forgottenPassnumberType")
    private val _uiState = MutableStateFlow(UiState())
    /**
     * onStart reruns applyJourneyFlags each time sharing restarts, that is on the first
     * subscription and again after collectors have been gone longer than 5 seconds; repeating it
     * is harmless because it only sets flags to true.
     */
    val uiState: StateFlow<UiState> = _uiState
        .onStart {
            applyJourneyFlags()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = UiState()
        )

    fun navigateBack() {
        navigator.popBackStack3()
    }

    fun onZaltaNexClicked() {
        navigateToRcaChapter()
        deepLinkManager.clearPendingDeepLink(DeepLink.TPI)
        loginSuccessRepository.setStatus(LoginSuccessRepository.LoginSuccessStatus.ZaltaNex)
    }

    fun navigateToRequestNewPassnumber() {
        navigator.navigateTo(R.id.action_loginForgottenPassnumberScreen_to_requestNewPassnumberFragment)
    }

    fun navigateToRcaChapter() {
        navigator.navigateTo(R.id.action_loginForgottenPassnumberScreen_to_rcaChapterFragment)
    }

    fun navigateToForgotPassnumberGraph() {
        navigator.navigateTo(R.id.action_loginForgottenPassnumberScreen_to_forgotPassnumber_navigation_graph)
    }

    fun navigateToResetPassnumber() {
        val bundle = bundleOf("isChallengeJourney" to false)
        navigator.navigateTo(R.id.action_loginForgottenPassnumberScreen_to_resetPassnumberFragment, bundle)
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    // Sets the journey flags from the passnumber type passed as a navigation argument
    private fun applyJourneyFlags() {
        // A null or unmatched type leaves both flags false; the cases are exclusive, so at most
        // one flag becomes true.
        when (forgottenPassnumberType) {
            "FORGOTTENPASSNUMBERREDESIGN" -> {
                _uiState.update { it.copy(isForgottenPassnumberRedesignJourney = true) }
            }

            "RCAENABLEDANDUSECHANGEPASSNUMBER" -> {
                _uiState.update { it.copy(isRCAEnabledAndUseZaltaNex = true) }
            }
        }
    }

    data class UiState(
        val isRCAEnabledAndUseZaltaNex: Boolean = false,
        val isForgottenPassnumberRedesignJourney: Boolean = false
    )
}
