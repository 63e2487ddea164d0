/*
 * Holds the state and actions behind the terms screen. The terms text arrives through the saved
 * state handle under one key and is copied into a MutableStateFlow, which is exposed read-only as
 * uiState. If the key is absent, the navigator shows a coded message instead. Back builds a
 * confirmation MessageModel whose buttons and dismissal route to private handlers. Each handler
 * clears the message, and the secondary one also navigates to the welcome screen. Agreeing
 * navigates forward, and the PDF action opens a URL looked up from the CMS provider.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.uk.Nationwide.Mobile.R
import app.support.CmsContentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import registrationFlow.BankingTermsNavigation
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class BankingAppTermsAndConditionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2,
    private val cms: CmsContentProvider,
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    /**
     * Defaults mean empty terms and no dialog. The screen shows a dialog only while messageModel
     * is non-null.
     */
    data class UiState(val bankingAppTermsAndConditions: String = "", val messageModel: MessageModel? = null)

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState = mutableUiState.asStateFlow()

    init {
        /**
         * update returns Unit, so let yields a non-null value and the elvis branch runs only when
         * the key is missing. In that case the state keeps its empty terms text.
         */
        savedStateHandle
            .get<String>("bankingAppTermsAndConditions")
            ?.let { termsAndConditions ->
                mutableUiState.update { state -> state.copy(bankingAppTermsAndConditions = termsAndConditions) }
            }
            ?: navigator.showMessageByCode("M011")
    }

    /**
     * Nulling messageModel is what closes the dialog, because the screen composes MessageDialog
     * only for a non-null model.
     */
    private fun clearMessage() {
        mutableUiState.update { state -> state.copy(messageModel = null) }
    }

    private fun onDialogPrimary() {
        clearMessage()
    }

    /**
     * The message is cleared before navigating, so the dialog is already gone from the state when
     * the welcome screen is shown.
     */
    private fun onDialogSecondary() {
        clearMessage()
        navigator.navigateToDirections(BankingTermsNavigation.toWelcomeScreen())
    }

    private fun onDialogDismissed() {
        clearMessage()
    }

    /**
     * Only raises the confirmation dialog. No navigation happens here, and leaving the flow waits
     * for the secondary button.
     */
    fun onBackAction() {
        mutableUiState.update { state ->
            state.copy(
                messageModel =
                MessageModel(
                    title = appContext.getString(R.string.back_confirmation_dialog_title_text),
                    body =
                    appContext.getString(R.string.back_confirmation_dialog_body_text),
                    primaryButtonText =
                    appContext.getString(R.string.back_confirmation_dialog_primary_text),
                    primaryButtonAction = ::onDialogPrimary,
                    secondaryButtonAction = ::onDialogSecondary,
                    secondaryButtonText =
                    appContext.getString(R.string.back_confirmation_dialog_secondary_text),
                    dismissDialog = ::onDialogDismissed,
                    messageType = MessageType2.InformationType
                )
            )
        }
    }

    fun onTermsAndConditionsPdfAction() {
        navigator.openUrl(cms.get("BACT0614"))
    }

    fun onAgreeAction() {
        navigator.navigateToDirections(BankingTermsNavigation.toHowWeUseInformation())
    }
}
