/*
 * Backs the enrolment screen where the user types a customer number, deciding when that number is
 * saved and where navigation goes next. Each keystroke updates a single UiState flow, and
 * validation works on the trimmed text and sets or clears the inline error in that same state.
 * Valid numbers are saved through the set-customer-number use case, and the stored identify model
 * is read back both to prefill the field and to detect unsaved edits. A back press with unsaved
 * edits puts a discard dialog into the state instead of leaving the screen.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.errormapping.AccountLookupDialogFactory
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import app.enrol.AuthStateBridge
import app.enrol.AuthenticatedState
import app.util2.trackPage
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.identify.usecase.ClearLookupUseCase
import app.identify.usecase.GetIdentifyModelUseCase
import app.identify.usecase.SetCustomerNumberUseCase

@HiltViewModel
class CustomerNumberLookupViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val getCustomerLookupDetailsUseCase: GetIdentifyModelUseCase,
    private val editCustomerLookupCustomerNoUseCase: SetCustomerNumberUseCase,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
    private val clearCustomerLookupDetailsUseCase: ClearLookupUseCase,
    private val analyticsHelper: AnalyticsTracker,
    private val setStateInSencha: AuthStateBridge,
    private val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Every change replaces this state with a copy, so collectors of uiState see each update as a
     * new value.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        // Marks the enrolment flow as being in the customer identification step
        viewModelScope.launch {
            setStateInSencha.pushAuthState(AuthenticatedState.IDENTIFYING_CUSTOMER)
        }
        trackPage(analyticsHelper, "security:enrolment:identify:customernolookup:customernumber")
    }

    fun onContinueClicked() {
        // This saves only a valid number. The check below repeats the validation to decide on
        // navigation, so an invalid entry keeps the screen open with the inline error shown.
        validateAndSaveNumber()
        if (validateCustomerNumber()) {
            navigator.navigateToDirections(
                CustomerNumberRequestFragmentDirections
                    .navigateToCustomerPostcodeRequest()
            )
        }
    }

    fun onSaveAndOpenRequest() {
        // The raw, untrimmed and unvalidated text is stored before leaving, so the stored model
        // holds whatever was typed when the help screen opens.
        editCustomerLookupCustomerNoUseCase.setCustomerNumber(mutableUiState.value.customerNumber)
        navigator.navigateToDirections(
            CustomerNumberRequestFragmentDirections
                .toCustomerNumberHelpFragment()
                .setHasComeFromCustomerNoLookup(true)
        )
    }

    fun onValidatedBack() {
        validateAndSaveNumber()
        // Leaving happens only after a valid number has been saved; otherwise the inline error is
        // shown and the screen stays open.
        if (validateCustomerNumber()) {
            onBackClicked()
        }
    }

    fun onBackClicked() {
        navigator.popBackStack()
    }

    fun onCustomerNumberChanged(customerNumber: String) {
        // Any edit hides a previous validation error until the next validation runs.
        mutableUiState.value = mutableUiState.value.copy(customerNumber = customerNumber, showInlineError = null)
    }

    fun onClearAndNavigateBack() {
        // The stored lookup details are cleared before the screen is popped.
        clearCustomerLookupDetailsUseCase.clear()
        onBackClicked()
    }

    fun onBackPressed() {
        if (hasCustomerNumberChanged()) {
            // The dialog lives in state until dismissDialog sets it to null. Its secondary action
            // pops the screen without saving the edit.
            mutableUiState.value = mutableUiState.value.copy(
                messageModel = discardChangesMessageModelMapper(
                    dismissDialog = ::dismissDialog,
                    secondaryButtonAction = { onBackClicked() }
                )
            )
            return
        }
        onBackClicked()
    }

    fun validateAndSaveNumber() {
        if (validateCustomerNumber()) {
            // Only the trimmed value is stored, so " 123 " is saved as "123".
            val trimmedNumber = mutableUiState.value.customerNumber.trim()
            editCustomerLookupCustomerNoUseCase.setCustomerNumber(customerNumber = trimmedNumber)
        }
    }

    fun prefillCustomerNumber() {
        val historyCustomerNumber = getCustomerLookupDetailsUseCase.getIdentifyModel()
            .customerNumber
        // When no number is stored, the current entry is left as it is rather than being blanked.
        if (historyCustomerNumber != null) {
            mutableUiState.value = mutableUiState.value.copy(customerNumber = historyCustomerNumber)
        }
    }

    fun hasCustomerNumberChanged(): Boolean {
        // Compares against the untrimmed entry: stored "123" and typed "123 " count as changed,
        // and a null stored number counts as an empty entry.
        return (getCustomerLookupDetailsUseCase.getIdentifyModel().customerNumber ?: "") !=
            uiState.value.customerNumber
    }

    private fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
    }

    fun validateCustomerNumber(): Boolean {
        // The check and the error text are set together, so calling this always refreshes
        // showInlineError.
        return if (isCustomerNumberValid()) {
            mutableUiState.value = mutableUiState.value.copy(showInlineError = null)
            true
        } else {
            mutableUiState.value = mutableUiState.value.copy(
                showInlineError = appContext.getString(R.string.customer_number_request_incorrect_input_error)
            )
            false
        }
    }

    // Digits only, surrounding whitespace ignored
    fun isCustomerNumberValid(): Boolean {
        // The star allows zero digits, so an empty or all-space entry counts as valid, while "12a"
        // fails.
        val regex = Regex("^[0-9]*$")
        return regex.matches(mutableUiState.value.customerNumber.trim())
    }

    data class UiState(
        val customerNumber: String = "",
        val showInlineError: String? = null,
        val messageModel: MessageModel? = null
    )
}
