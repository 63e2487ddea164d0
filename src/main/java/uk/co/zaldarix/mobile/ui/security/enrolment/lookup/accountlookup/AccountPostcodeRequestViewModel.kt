/*
 * Holds the state of a postcode entry screen in an account lookup flow and exposes it read-only
 * through state, while edits, validation and navigation all write to the same mutable flow.
 * Continue and save both validate first, then store the whitespace-collapsed postcode through the
 * updater. Continue moves on to the email step, and save pops back. Going to another postcode
 * screen sets awaitingReturn, so the next prefill leaves the field alone. Back press compares the
 * stored postcode with the field text to decide between the discard dialog and leaving.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.AccountPostcodeRequestDirections
import accountlookup.EditAccountLookupDirections
import analytics2.AnalyticsTracker
import android.content.Context
import app.errormapping.AccountLookupDialogFactory
import app.lookup.LookupStateProvider
import app.lookup.PostCodeUpdater
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.util3.collapseWhitespace
import app.util3.isAlphanumeric
import app.util3.isUkPostcode
import app.util2.trackPage
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AccountPostcodeRequestViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val editAccountHolderPostCodeUseCase: PostCodeUpdater,
    private val getAccountLookupDetailsUseCase: LookupStateProvider,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    // Set when leaving for another postcode screen, so the next prefill keeps the current value
    private var awaitingReturn: Boolean = false

    val state: StateFlow<UiState> = uiState.asStateFlow()

    init {
        analyticsHelper.trackPage("security:enrolment:identify:accountlookup:postcode")
    }

    fun onBackPress() {
        // A null stored postcode counts as empty text, so an empty field leaves without the
        // discard dialog.
        if (getAccountLookupDetailsUseCase.getState().details.postCode.orEmpty() != uiState.value.postCode) {
            // The dialog gets dismissDialog and popBack as callbacks, so cancelling clears
            // messageModel and confirming leaves without saving.
            uiState.value = uiState.value.copy(messageModel = discardChangesMessageModelMapper.invoke(::dismissDialog, ::popBack))
        } else {
            popBack()
        }
    }

    fun prefillPostCode() {
        // A null stored postcode returns before the flag is read, so a pending awaitingReturn
        // stays set until a prefill finds a non-null value.
        val postCode = getAccountLookupDetailsUseCase.getState().details.postCode ?: return
        if (!awaitingReturn) {
            uiState.value = uiState.value.copy(postCode = postCode)
        } else {
            awaitingReturn = false
        }
    }

    fun validatePostCode(): Boolean {
        with(uiState) {
            when {
                // Checks run in order and the first failure sets its own message and returns
                // false. The format check only runs on text that passed the alphanumeric check,
                // and passing both clears any earlier error.
                !uiState.value.postCode.isAlphanumeric() -> return false.also { update { current -> current.copy(inlineError = appContext.getString(R.string.postcode_error_message)) } }
                !uiState.value.postCode.collapseWhitespace().isUkPostcode() -> return false.also { update { current -> current.copy(inlineError = appContext.getString(R.string.postcode_format_error_message)) } }
                else -> update { current -> current.copy(inlineError = null) }
            }
        }
        return true
    }

    fun onContinue() {
        if (validatePostCode()) {
            editAccountHolderPostCodeUseCase.updatePostCode(postCode = state.value.postCode.collapseWhitespace())
            navigator.navigateToDirections(directions = AccountPostcodeRequestDirections.toEmailRequest())
        }
    }

    fun navigateToPostcodeLookup() {
        awaitingReturn = true
        navigator.navigateToDirections(directions = AccountPostcodeRequestDirections.toOverseasPostcode())
    }

    fun navigateToEditPostcode() {
        awaitingReturn = true
        navigator.navigateToDirections(directions = EditAccountLookupDirections.toEditPostcode())
    }

    fun savePostCode() {
        if (validatePostCode()) {
            editAccountHolderPostCodeUseCase.updatePostCode(postCode = uiState.value.postCode.collapseWhitespace())
            popBack()
        }
    }

    private fun dismissDialog() {
        uiState.value = uiState.value.copy(messageModel = null)
    }

    /**
     * Returns the navigator's result, which onBackPress and savePostCode ignore.
     */
    fun popBack(): Boolean = navigator.popBackStack()

    fun onPostCodeChanged(postCode: String) {
        // Every edit is upper-cased and clears the inline error, so an error shows only until the
        // next keystroke.
        uiState.value = uiState.value.copy(postCode = postCode.uppercase(), inlineError = null)
    }

    data class UiState(
        val postCode: String = "",
        val inlineError: String? = null,
        val messageModel: MessageModel? = null,
    )
}
