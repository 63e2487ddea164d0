/*
 * Backs a fraud-help screen with three actions: opening a help web page, going to card management,
 * and offering a call to the fraud team through a dialog. The dialog lives in
 * UiState.messageModel, which is exposed read-only through uiStateFlow. showCallDialog sets it,
 * and each of the dialog's three actions clears it back to null. The Call button clears it before
 * dialling.
 */
package uk.co.zaldarix.mobile.ui.security.securemessage

import androidx.lifecycle.ViewModel
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.securemessage.FraudHelpNavigation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GetFraudHelpViewModel @Inject constructor(
    private val navigator: Navigator2
) : ViewModel() {

    /**
     * A null messageModel means no dialog is pending, and the default state starts that way.
     */
    data class UiState(
        val messageModel: MessageModel? = null
    )

    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    fun openHelpPage() {
        navigator.openUrl("https://www.society.example/help/fraud-and-security/")
    }

    fun showCallDialog() {
        // update applies the copy atomically, so other UiState fields are kept. Calling this again
        // replaces any dialog already set.
        uiState.update {
            it.copy(
                messageModel = MessageModel(
                    title = "Call our fraud team",
                    body = "UK 0808 157 01 23",
                    messageType = MessageType2.InformationType,
                    primaryButtonText = "Call",
                    primaryButtonAction = { clearMessage() ; navigator.dialNumber("0808 157 01 23") },
                    secondaryButtonText = "Cancel",
                    secondaryButtonAction = { clearMessage() },
                    dismissDialog = { clearMessage() }
                )
            )
        }
    }

    fun navigateToCards() {
        // Unlike the other two actions, this one goes through navigateToNativeDirections rather
        // than openUrl or a dialog.
        navigator.navigateToNativeDirections(FraudHelpNavigation.toManageCardsNavigationGraphAction())
    }

    private fun clearMessage() {
        uiState.update {
            it.copy(messageModel = null)
        }
    }
}
