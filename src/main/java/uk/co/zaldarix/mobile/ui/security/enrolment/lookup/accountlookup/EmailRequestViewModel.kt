/*
 * Holds the state and actions for the email step of account lookup enrolment. A single
 * MutableStateFlow of UiState is replaced through copy by each action and exposed read-only via
 * getUiState. Typing goes through updateEmail; continue and save first validate the trimmed text,
 * then store it through the EmailUpdater and either move forward or pop back. Back handling
 * compares the field with the stored lookup details and either pops straight away or puts a
 * confirmation dialog model into the state.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.EmailRequestFragmentDirections
import analytics2.AnalyticsTracker
import android.content.Context
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.lookup.EmailUpdater
import app.lookup.LookupStateProvider
import app.message.ui.MessageModel
import message.MessageType
import navigation.Navigator
import tracking.trackView
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class EmailRequestViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val editAccountHolderEmailUseCase: EmailUpdater,
    private val getAccountLookupDetailsUseCase: LookupStateProvider,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator,
) : BaseViewModel() {

    /**
     * Defaults mean an empty field, no inline error and no dialog until an action sets them.
     */
    data class UiState(
        val email: String = "",
        val inlineError: String? = null,
        val messageModel: MessageModel? = null,
    )

    private val mutableUiState = MutableStateFlow(UiState())
    private val uiState = mutableUiState.asStateFlow()

    init {
        /**
         * Runs once per view model instance, so recompositions and returns to the screen within
         * the same instance are not tracked again.
         */
        analyticsHelper.trackView("security:enrolment:identify:accountlookup:email")
    }

    private fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
    }

    /**
     * A stored null leaves the field as it is; a non-null value replaces whatever the field
     * currently holds.
     */
    fun prefillEmail() {
        val email = getAccountLookupDetailsUseCase.getState().details.email
        if (email != null) {
            mutableUiState.value = mutableUiState.value.copy(email = email)
        }
    }

    fun getUiState() = uiState

    /**
     * Sets or clears inlineError as a side effect, and callers use the result as the gate before
     * anything is saved.
     */
    fun validateEmail(): Boolean {
        return if (isEmailValid()) {
            mutableUiState.value = mutableUiState.value.copy(inlineError = null)
            true
        } else {
            mutableUiState.value = mutableUiState.value.copy(
                inlineError = appContext.getString(R.string.email_lookup_format_error_message)
            )
            false
        }
    }

    fun isEmailValid(): Boolean {
        return Regex("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(mutableUiState.value.email.trim())
    }

    fun onContinueAction() {
        if (validateEmail()) {
            // Only the trimmed text is stored, so the UiState email may keep surrounding spaces
            // that the stored value lacks.
            editAccountHolderEmailUseCase.updateEmail(mutableUiState.value.email.trim())
            navigator.navigateToDirections(EmailRequestFragmentDirections.actionEmailRequestFragmentToAccountDetailsFragment())
        }
    }

    /**
     * Works like onContinueAction, except that after a valid save it returns to the previous
     * screen instead of going forward.
     */
    fun saveAndPopBack() {
        if (validateEmail()) {
            editAccountHolderEmailUseCase.updateEmail(mutableUiState.value.email.trim())
            popBack()
        }
    }

    // Asks for confirmation before discarding an email that differs from the stored one
    fun onBackPressed() {
        // This compares the raw field with the stored value. A stored null counts as an empty field,
        // so the dialog does not show with nothing typed. A field that differs only by surrounding
        // spaces also triggers it, because saves store the trimmed text.
        if (getAccountLookupDetailsUseCase.getState().details.email.orEmpty() != uiState.value.email) {
            // Keep editing and dismiss both clear messageModel. Discard pops without saving, so
            // the stored email stays unchanged.
            mutableUiState.value = mutableUiState.value.copy(
                messageModel = MessageModel(
                    title = appContext.getString(R.string.account_lookup_dialog_message),
                    primaryButtonText = appContext.getString(R.string.account_lookup_dialog_button_editing),
                    primaryButtonAction = ::dismissDialog,
                    secondaryButtonText = appContext.getString(R.string.account_lookup_dialog_button_discard),
                    secondaryButtonAction = ::popBack,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType.InformationType
                )
            )
        } else {
            popBack()
        }
    }

    fun popBack() {
        navigator.popBackStack()
    }


    fun updateEmail(email: String) {
        // Each change clears the inline error, so an old format message disappears as soon as the
        // user types and reappears only when validation runs again.
        mutableUiState.value = mutableUiState.value.copy(email = email, inlineError = null)
    }
}
