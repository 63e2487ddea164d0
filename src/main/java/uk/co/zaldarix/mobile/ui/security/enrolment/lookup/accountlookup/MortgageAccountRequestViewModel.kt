/*
 * Backs a screen where the user enters a mortgage account number during account lookup, keeping
 * its text, title, button label, inline error and dialog in one StateFlow. prefillAccountNumber or
 * populateState sets the title and button text, which stay empty strings until one of them runs.
 * Typing goes through onAccountNumberChanged. continueToNextScreen and onSaveClicked validate the
 * trimmed number and store it through the updater before navigating. The saved-state edit flag
 * picks the labels and the navigation path, and onBackPressed checks the field against the stored
 * number before leaving.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.MortgageAccountRequestDirections
import accounts.AccountType
import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.lookup.AccountNumberUpdater
import app.lookup.LookupStateProvider
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.Analytics
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class MortgageAccountRequestViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val saveMortgageAccountDetails: AccountNumberUpdater,
    private val getAccountLookupDetails: LookupStateProvider,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    val uiStateFlow = mutableUiState.asStateFlow()

    /**
     * Read once at construction. A missing key counts as false, which selects the forward path and
     * its labels.
     */
    private val hasComeFromEditAccTypeScreen =
        savedStateHandle.get<Boolean>(EXTRA_HAS_COME_FROM_EDIT_ACC_TYPE_SCREEN) ?: false

    init {
        trackScreen(MORTGAGE_ACCOUNT_REQUEST_SCREEN_ANALYTICS)
    }

    /**
     * Each update replaces the whole value via copy, so collectors see every change.
     * showInlineError holds the message text itself, with null meaning no error. A non-null
     * messageModel means a dialog is showing.
     */
    data class UiState(
        val appBarTitle: String = "",
        val buttonText: String = "",
        val mortgageAccountNumber: String = "",
        val showInlineError: String? = null,
        val messageModel: MessageModel? = null,
    )

    /**
     * Clears only the dialog and keeps the typed text and error. It serves both the primary button
     * and dismissal.
     */
    private fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
    }

    private fun trackScreen(analytics: String) {
        Analytics.trackScreen(analyticsHelper, analytics)
    }

    fun prefillAccountNumber() {
        val savedAccountState = getAccountLookupDetails.getState()
        val savedAccountType = savedAccountState.accountType
        // The stored number is reused only when no type is chosen or the chosen type equals the
        // default. Otherwise the field starts empty, but the labels are still set.
        if (savedAccountType == AccountType.NO_ACCOUNT_SELECTED ||
            savedAccountType == savedAccountState.defaultAccountType)
        {
            val savedAccountNumber = savedAccountState.accountDetails.accountNumber
            populateState(accNumber = savedAccountNumber ?: "")
        } else {
            populateState()
        }
    }

    /**
     * Sets or clears the inline error as a side effect, so both the continue and save paths show
     * the message when they reject input.
     */
    fun validateAccountNumber(): Boolean {
        val isValid = isAccountNumberValid()

        if (isValid) {
            mutableUiState.value = mutableUiState.value.copy(
                showInlineError = null,
            )
            return true
        } else {
            mutableUiState.value = mutableUiState.value.copy(
                showInlineError = appContext.getString(R.string.mortgage_account_number_format_error_message),
            )
            return false
        }
    }

    // Only digits, slashes and hyphens are accepted
    fun isAccountNumberValid(): Boolean {
        // The star lets empty or whitespace-only input pass, since trimming leaves "". For
        // example, "12/34-5" and " " match, while "12 34" fails on the inner space.
        return Regex("^[0-9/-]*$").matches(mutableUiState.value.mortgageAccountNumber.trim())
    }

    fun continueToNextScreen() {
        if (validateAccountNumber()) {
            saveMortgageAccountDetails.updateAccountNumber(mutableUiState.value.mortgageAccountNumber.trim())

            // From the edit screen it uses the pop-to direction back to review, and otherwise the
            // forward one. Either way, the number is saved first.
            if (hasComeFromEditAccTypeScreen) {
                navigator.navigateToDirections(
                    MortgageAccountRequestDirections.popToReviewAccountLookUpDetails(),
                )
            } else {
                navigator.navigateToDirections(
                    MortgageAccountRequestDirections.toReviewAccountLookUpDetails(),
                )
            }
        }
    }

    /**
     * Same validation and trimmed store as continueToNextScreen, but it leaves by popping the back
     * stack.
     */
    fun onSaveClicked() {
        if (validateAccountNumber()) {
            saveMortgageAccountDetails.updateAccountNumber(accountNumber = mutableUiState.value.mortgageAccountNumber.trim())
            popBack()
        }
    }

    fun onBackPressed() {
        // The comparison is against the stored number, not the prefilled one. If "123" is stored
        // under a mismatched type, prefill leaves the field "", so a back press still opens the
        // dialog.
        val mortgageAccountNumberInState = getAccountLookupDetails.getState().accountDetails.accountNumber

        // A null saved number counts as an empty field; untrimmed spaces count as a change and
        // open the dialog.
        if (mortgageAccountNumberInState.orEmpty() != uiStateFlow.value.mortgageAccountNumber) {
            val message = appContext.getString(R.string.account_lookup_dialog_message)
            val primaryButtonText = appContext.getString(R.string.account_lookup_dialog_button_editing)
            val secondaryButtonText = appContext.getString(R.string.account_lookup_dialog_button_discard)

            // The primary button keeps the user editing by closing the dialog. The secondary
            // button pops back without saving.
            mutableUiState.value = mutableUiState.value.copy(
                messageModel = MessageModel(
                    title = message,
                    primaryButtonText = primaryButtonText,
                    primaryButtonAction = ::dismissDialog,
                    secondaryButtonText = secondaryButtonText,
                    secondaryButtonAction = ::popBack,
                    dismissDialog = ::dismissDialog,
                    messageType = MessageType2.InformationType,
                ),
            )
        } else {
            popBack()
        }
    }

    fun popBack() = navigator.popBackStack3()

    /**
     * The default accNumber of "" clears the field, so calling this again overwrites any typed
     * text.
     */
    fun populateState(accNumber: String = "") {
        mutableUiState.value = mutableUiState.value.copy(
            appBarTitle = if (hasComeFromEditAccTypeScreen) {
                appContext.getString(R.string.edit_details_app_bar_title)
            } else {
                appContext.getString(
                    R.string.account_details_screen_toolbar_title,
                )
            },
            buttonText = if (hasComeFromEditAccTypeScreen) {
                appContext.getString(R.string.edit_account_detail_save_button)
            } else {
                appContext.getString(
                    R.string.continue_button,
                )
            },
            mortgageAccountNumber = accNumber,
        )
    }

    /**
     * Any edit clears the error, so it reappears only on the next validation.
     */
    fun onAccountNumberChanged(mortgageAccountNumber: String) {
        mutableUiState.value = mutableUiState.value.copy(
            mortgageAccountNumber = mortgageAccountNumber,
            showInlineError = null,
        )
    }

    companion object {
        /**
         * Saved-state key read once for the edit-screen flag.
         */
        private const val EXTRA_HAS_COME_FROM_EDIT_ACC_TYPE_SCREEN = "hasComeFromEditAccTypeScreen"
        private const val MORTGAGE_ACCOUNT_REQUEST_SCREEN_ANALYTICS =
            "security:enrolment:identify:accountlookup:mortgageaccount"
    }
}
