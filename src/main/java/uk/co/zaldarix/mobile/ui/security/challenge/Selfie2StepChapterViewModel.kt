/*
 * Holds the state and actions for the selfie two-step chapter page. UI state lives in a private
 * mutable flow that is exposed read-only. A back press puts a confirmation dialog into that state.
 * The dialog's primary button or a dismissal only clears it, while its secondary button cancels
 * the selfie authentication, clears the challenge and leaves the page. The page's primary button
 * moves on to the pass number step with the factors read from saved state, or shows a coded
 * message when none were saved.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import uk.co.zaldarix.mobile.ui.security.model.AuthenticationFactorsModel
import app.security.hybrid.CancelChallengeUseCase
import app.security.hybrid.ChallengeTypeProvider
import app.security.hybrid.ClearChallengeUseCase
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class Selfie2StepChapterViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val navigator: Navigator2,
    private val cancelChallenge: ClearChallengeUseCase,
    private val cancelAuthentication: CancelChallengeUseCase,
    savedStateHandle: SavedStateHandle,
    private val challengeType: ChallengeTypeProvider
) : ViewModel() {

    data class UiState(
        val messageModel: MessageModel? = null,
        val loading: Boolean = false
    )

    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * Null when the saved state has no "authFactorsModel" entry, which sends onPrimaryButtonClick
     * to its message branch.
     */
    var authFactorsModel: AuthenticationFactorsModel? =
        savedStateHandle["authFactorsModel"]

    // Dismisses the message dialog.
    private fun showLoading() {
        mutableState.value = mutableState.value.copy(messageModel = null)
    }

    // Cancels the pending authentication and leaves the challenge flow.
    private fun startAuthentication() =
        viewModelScope.launch {
            // Hiding the dialog and raising the overlay in one update means its buttons are gone
            // before the cancel call starts.
            mutableState.update { it.copy(messageModel = null, loading = true) }

            cancelAuthentication.cancelChallenge(
                AuthenticationType.PassNumberAndSelfie
            )
            // Loading is switched off once the cancel call returns, before the challenge is
            // cleared and navigation runs.
            mutableState.update { it.copy(loading = false) }

            cancelChallenge.clearChallenge()
            navigator.popBackStack3()

            // The extra navigation only runs for the OB challenge type, and only after the pop.
            if (challengeType.getChallengeType() == GenericChallengeType.OB) {
                navigator.openSencha()
            }
        }

    fun onBackClicked() {
        val title = appContext.getString(R.string.back_confirmation_dialog_title_text)
        val body = appContext.getString(R.string.back_confirmation_dialog_body_text)
        val primaryButtonText =
            appContext.getString(R.string.back_confirmation_dialog_primary_text)
        val secondaryButtonText =
            appContext.getString(R.string.back_confirmation_dialog_secondary_text)

        // update applies the copy to the latest state, so the loading flag is kept as it is.
        mutableState.update {
            it.copy(
                messageModel = MessageModel(
                    title = title,
                    body = body,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = { showLoading() },
                    secondaryButtonText = secondaryButtonText,
                    secondaryButtonAction = { startAuthentication() },
                    dismissDialog = { showLoading() },
                    messageType = MessageType2.InformationType
                )
            )
        }
    }

    fun onPrimaryButtonClick() {
        // Copied to a local val because a mutable property cannot be smart-cast after the null
        // check.
        val model = authFactorsModel
        if (model != null) {
            navigator.navigateToDirections(
                Selfie2StepChapterFragmentDirections
                    .toPassnumber2StepFragment(model)
            )
        } else {
            navigator.showMessageByCode("M011")
        }
    }
}
