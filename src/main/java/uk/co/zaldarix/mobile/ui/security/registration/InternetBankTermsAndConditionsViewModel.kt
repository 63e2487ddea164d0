/*
 * Holds the state and actions for the internet banking terms step. The terms text is read from the
 * CMS provider once, when the initial UI state is built, and an auth state of REGISTERING is
 * pushed when the view model starts. Agreeing fetches terms, sets a loading flag around the call,
 * then either navigates on with the fetched terms or shows a message by code. Back raises a
 * confirmation dialog, and the PDF action opens a URL taken from the CMS provider.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.TermsProvider
import app.enrol.AuthStateBridge
import app.enrol.AuthenticatedState
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.support.CmsContentProvider
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class InternetBankTermsAndConditionsViewModel @Inject constructor(
    // The CmsContentProvider instance.
    private val cms: CmsContentProvider,
    // The navigator instance.
    private val navigator: Navigator2,
    // The getTermsAndConditions use case.
    private val getTermsAndConditions: TermsProvider,
    // The application context reference.
    @ApplicationContext private val appContext: Context,
    // The setStateInSencha instance.
    private val setStateInSencha: AuthStateBridge,
) : ViewModel() {

    /**
     * termsAndConditionContent has no default, so every UiState must be given the terms text;
     * messageModel stays null while no dialog is shown.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val termsAndConditionContent: String,
        val messageModel: MessageModel? = null
    )

    // Create a UI state instance.
    private val mutableUiState = MutableStateFlow(
        value = UiState(
            termsAndConditionContent = cms["BACT0611"]
        )
    )

    val uiState = mutableUiState.asStateFlow()

    /**
     * Runs from init, so the auth state is pushed once per view model instance rather than on each
     * recomposition of the screen.
     */
    init {
        viewModelScope.launch {
            setStateInSencha.pushAuthState(AuthenticatedState.REGISTERING)
        }
    }

    /**
     * Closes whatever dialog is showing by setting messageModel to null; isLoading is left as it
     * is.
     */
    private fun clearLoading() {
        mutableUiState.update { it.copy(messageModel = null) }
    }

    /**
     * Returns the launched Job so a caller can wait on or cancel it; isLoading is reset as soon as
     * fetchTerms returns and before the result is checked, so both outcomes clear it.
     */
    fun onAgreeAction(): Job {
        return viewModelScope.launch {
            // Update the UI state to indicate loading.
            mutableUiState.update { it.copy(isLoading = true) }

            // Fetch the terms and conditions.
            val result = getTermsAndConditions.fetchTerms()

            // Update the UI state.
            mutableUiState.update { it.copy(isLoading = false) }

            // Handle the result.
            if (result is DataState.Success) {
                // Navigate to the terms screen.
                navigator.navigateToDirections(
                    directions = InternetBankTermsDirections.toBankingAppTermsAndConditions(
                        result.data.termsAndConditions
                    )
                )
            } else {
                // Surface any error retrieved.
                val code = result.code

                // Every non-success result ends up here; when it carries no code, the fixed code
                // M011 is used instead.
                navigator.showMessageByCode(
                    code = code ?: "M011"
                )
            }
        }
    }

    // Define the back action.
    fun onBackAction() {
        // Update the UI state to show back confirmation dialog.
        mutableUiState.update {
            // Every dialog action calls clearLoading, so dismissing or pressing either button
            // removes the dialog; only the secondary button also navigates to the welcome screen.
            it.copy(
                messageModel = MessageModel(
                    title = appContext.getString(R.string.back_confirmation_dialog_title_text),
                    body = appContext.getString(R.string.back_confirmation_dialog_body_text),
                    primaryButtonText = appContext.getString(R.string.back_confirmation_dialog_primary_text),
                    primaryButtonAction = ::clearLoading,
                    secondaryButtonText = appContext.getString(R.string.back_confirmation_dialog_secondary_text),
                    secondaryButtonAction = {
                        clearLoading()
                        navigator.navigateToDirections(
                            directions = InternetBankTermsDirections.toWelcomeScreen()
                        )
                    },
                    dismissDialog = ::clearLoading,
                    messageType = MessageType2.InformationType
                )

            )

        }
    }

    // Opens the terms and conditions PDF.
    fun onTermsAndConditionsPdfAction() {
        navigator.openUrl(url = cms["BACT0651"])
    }
}
