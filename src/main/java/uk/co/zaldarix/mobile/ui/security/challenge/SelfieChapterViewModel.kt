/*
 * Drives the chapter screen shown before the selfie check. It exposes a UiState flow holding an
 * optional dialog and a loading flag. startSelfieAuthentication cancels the MaaFAndSelfie
 * challenge, clears the challenge, then pops the back stack to a point chosen by journey type.
 * showBackConfirmationDialog offers that same exit as its secondary button. journeyType and
 * transactionId are read from the saved-state arguments and passed on when entering the selfie
 * graph. The screen is tracked once, when the model is created.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.content.Context
import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.security.hybrid.CancelChallengeUseCase
import app.security.hybrid.ChallengeTypeProvider
import app.security.hybrid.ClearChallengeUseCase
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class SelfieChapterViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val cancelChallenge: ClearChallengeUseCase,
    private val cancelAuthentication: CancelChallengeUseCase,
    private val navigator: Navigator2,
    analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    private val challengeType: ChallengeTypeProvider
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A missing argument falls back to CHALLENGE, so only an explicit FORGOTTEN_PASSNUMBER changes
     * where startSelfieAuthentication returns to.
     */
    private val journeyType = savedStateHandle.get<AuthenticationJourneyType>("journeyType")
        ?: AuthenticationJourneyType.CHALLENGE
    /**
     * A missing id becomes an empty string rather than null, so the selfie graph directions always
     * receive a non-null value.
     */
    private val transactionId = savedStateHandle.get<String>("transactionId").orEmpty()

    init {
        analyticsHelper.trackScreen("security:challenge:mobileandselfie:chapter")
    }

    private fun clearMessage() {
        _uiState.value = _uiState.value.copy(messageModel = null)
    }

    /**
     * Runs in viewModelScope, so it is cancelled if the model is cleared. The returned Job lets a
     * caller wait on it or cancel it.
     */
    fun startSelfieAuthentication(): Job = viewModelScope.launch {
        // Any dialog is cleared and loading is shown before the cancel and clear calls. Loading is
        // reset before navigating, so the flag does not stay on after the screen is left.
        _uiState.value = _uiState.value.copy(messageModel = null, loading = true)
        cancelAuthentication.cancelChallenge(AuthenticationType.MaaFAndSelfie)
        cancelChallenge.clearChallenge()
        _uiState.value = _uiState.value.copy(loading = false)

        // Forgotten-passnumber journeys pop back to the forgotten passnumber screen, with false as
        // the second argument. Every other journey type uses popBackStack3.
        if (journeyType == AuthenticationJourneyType.FORGOTTEN_PASSNUMBER) {
            navigator.popBackStackTo(R.id.loginForgottenPassnumberScreen, false)
        } else {
            navigator.popBackStack3()
        }

        // This check runs after the back navigation, not instead of it. An OB challenge type
        // additionally calls openSencha.
        if (challengeType.getChallengeType() == GenericChallengeType.OB) {
            navigator.openSencha()
        }
    }

    /**
     * The primary button and dismissal only clear the dialog, so the user stays on this screen.
     * The secondary button runs startSelfieAuthentication and leaves.
     */
    fun showBackConfirmationDialog() {
        _uiState.value = _uiState.value.copy(
            messageModel = MessageModel(
                title = appContext.getString(R.string.back_confirmation_dialog_title_text),
                body = appContext.getString(R.string.back_confirmation_dialog_body_text),
                primaryButtonText = appContext.getString(R.string.back_confirmation_dialog_primary_text),
                primaryButtonAction = { clearMessage() },
                secondaryButtonText = appContext.getString(R.string.back_confirmation_dialog_secondary_text),
                secondaryButtonAction = { startSelfieAuthentication() },
                dismissDialog = { clearMessage() },
                messageType = MessageType2.InformationType
            )
        )
    }

    /**
     * shouldShowInstruction is passed unchanged to the camera permission denied screen.
     */
    fun navigateToRequestDenied(shouldShowInstruction: Boolean) {
        navigator.navigateToDirections(
            SelfieChapterFragmentDirections.toCameraPermissionRequestDeniedFragment(
                shouldShowInstruction
            )
        )
    }

    fun navigateToSelfieNavigationGraph() {
        navigator.navigateToDirections(
            SelfieChapterFragmentDirections.toSelfieNavigationGraph(
                transactionId,
                journeyType
            )
        )
    }

    data class UiState(
        val messageModel: MessageModel? = null,
        val loading: Boolean = false
    )
}
