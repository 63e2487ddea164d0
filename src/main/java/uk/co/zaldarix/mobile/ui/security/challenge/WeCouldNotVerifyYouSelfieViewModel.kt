/*
 * Backs the screen shown after a failed selfie check, exposing a UiState flow with an optional
 * dialog and the journey type. At creation, an isLastAttempt argument of true puts a last-attempt
 * notice into the state. Its OK button or its dismissal clears the notice through dismissDialog.
 * The navigation methods send the user either to card reader enrolment or back to a step chosen by
 * the journey type.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.auth.WeCouldNotVerifyYouFragmentDirections
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class WeCouldNotVerifyYouSelfieViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Both arguments have defaults when absent: not the last attempt, and the CHALLENGE journey.
     */
    private val isLastAttempt = savedStateHandle.get<Boolean>("isLastAttempt") ?: false
    private val journeyType = savedStateHandle.get<AuthenticationJourneyType>("journeyType")
        ?: AuthenticationJourneyType.CHALLENGE

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        // The last-attempt dialog is built only here, and dismissDialog only ever sets it to null,
        // so it appears at most once per model.
        _uiState.update { uiState ->
            uiState.copy(
                messageModel = if (isLastAttempt) {
                    MessageModel(
                        title = appContext.getString(R.string.we_could_not_verify_you_last_attempt_left_title),
                        body = appContext.getString(R.string.we_could_not_verify_you_last_attempt_left_message),
                        primaryButtonText = appContext.getString(R.string.OK),
                        primaryButtonAction = { dismissDialog() },
                        dismissDialog = { dismissDialog() },
                        messageType = MessageType2.InformationType
                    )
                } else {
                    null
                },
                authenticationType = journeyType
            )
        }
    }

    private fun dismissDialog() {
        _uiState.update { uiState ->
            uiState.copy(messageModel = null)
        }
    }

    fun navigateToEnrolmentChapter() {
        navigator.navigateToDirections(
            WeCouldNotVerifyYouFragmentDirections.toEnrolmentCardReaderChapter()
        )
    }

    fun navigateBackForJourney() {
        // ENROLMENT goes to the card reader chapter, and CHALLENGE_2_STEP goes to the passnumber
        // screen. Every other type, including the default CHALLENGE, pops back to the selfie
        // screen with false as the second argument.
        when (journeyType) {
            AuthenticationJourneyType.ENROLMENT -> {
                navigator.navigateToDirections(
                    WeCouldNotVerifyYouFragmentDirections.toCardReaderChapter()
                )
            }
            AuthenticationJourneyType.CHALLENGE_2_STEP -> {
                navigator.navigateToDirections(
                    WeCouldNotVerifyYouFragmentDirections.toPassnumber()
                )
            }
            else -> {
                navigator.popBackStackTo(R.id.selfieFragment, false)
            }
        }
    }

    /**
     * authenticationType is set from journeyType at creation, so the screen can read the journey
     * from state rather than from its arguments.
     */
    data class UiState(
        val messageModel: MessageModel? = null,
        val authenticationType: AuthenticationJourneyType = AuthenticationJourneyType.CHALLENGE
    )
}
