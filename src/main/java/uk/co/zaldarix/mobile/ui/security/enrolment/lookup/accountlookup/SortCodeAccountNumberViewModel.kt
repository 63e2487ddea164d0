/*
 * Holds the form state for entering a sort code and account number for the account type stored in
 * the lookup state, and exposes it to the screen as a StateFlow. setAccountType, usually reached
 * through loadSavedDetails, sets the titles, the prefilled values and the savings flag, which
 * validation, error texts and keyboard options all read later, so it must run before them. Typing
 * goes through the change handlers, which also hide the inline errors. Continue and save validate
 * the fields, store them through the updater, and then navigate forward or pop back. Back press
 * compares the inputs with the stored state and shows a discard dialog when they differ.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.AccountLookupDirections
import accounts.AccountType
import analytics2.AnalyticsTracker
import android.content.Context
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.SavedStateHandle
import co.uk.Nationwide.Mobile.R
import app.errormapping.AccountLookupDialogFactory
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.lookup.AccountSelectionUpdater
import app.lookup.LookupStateProvider
import app.message.ui.MessageModel
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class SortCodeAccountNumberViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val analyticsHelper: AnalyticsTracker,
    private val getAccountLookupDetails: LookupStateProvider,
    private val saveAccountDetails: AccountSelectionUpdater,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Every update replaces the whole state with a copy, so observers of uiState see each change
     * as a new value.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Stays false until setAccountType runs. Validation, error texts and keyboard options all
     * branch on it.
     */
    private var isSavingsAccount = false
    /**
     * Read once at construction from the navigation arguments. It is false when the key is absent,
     * and it decides both the button and app bar text and where continue navigates.
     */
    private val cameFromEditAccountType =
        savedStateHandle.get<Boolean>("hasComeFromEditAccTypeScreen")
            ?: false

    /**
     * Logs a page view for the three account types this screen has titles for. Any other type is
     * not tracked.
     */
    init {
        when (getAccountLookupDetails.getState().accountType) {
            AccountType.CURRENT_ACCOUNT -> trackScreen(
                "security:enrolment:identify:accountlookup:currentaccount"
            )

            AccountType.PERSONAL_LOAN -> trackScreen(
                "security:enrolment:identify:accountlookup:personalloan"
            )

            AccountType.SAVING_ACCOUNT -> trackScreen(
                "security:enrolment:identify:accountlookup:savingsaccount"
            )

            else -> {}
        }
    }

    /**
     * Passed to the discard dialog as its dismiss action. Clearing messageModel hides the dialog.
     */
    private fun dismissDialog() {
        _uiState.value = _uiState.value.copy(messageModel = null)
    }

    private fun popBack() {
        navigator.popBackStack()
    }

    private fun trackScreen(screenName: String) {
        analyticsHelper.trackPage(screenName)
    }

    /**
     * An empty field is not an error. Any length other than six is an error. At exactly six
     * characters, only non-digits count. For example, "12345" gives true, "" gives false, and
     * "12a456" gives true.
     */
    val hasSortCodeError: Boolean
        get() {
            val sortCode = _uiState.value.sortCodeInputValue
            return if (sortCode.isEmpty()) false
            else if (sortCode.length != 6) true
            else
                isSortCodeInvalid(sortCode)
        }

    /**
     * Non-digit content is checked before length, so "12a" gets the first message rather than the
     * length message. Six digits give an empty string.
     */
    val sortCodeErrorMessage: String
        get() {
            val sortCode = _uiState.value.sortCodeInputValue
            return when {
                isSortCodeInvalid(sortCode) -> appContext.getString(R.string.savings_account_incorrect_sort_code_input_error1)
                sortCode.length != 6 -> appContext.getString(R.string.savings_account_incorrect_sort_code_input_error)
                else -> ""
            }
        }

    val sortCodeErrorDescription: String
        get() {
            val sortCode = _uiState.value.sortCodeInputValue
            return when {
                isSortCodeInvalid(sortCode) -> appContext.getString(R.string.savings_account_incorrect_sort_code_input_hyphen_error_desc)
                sortCode.length != 6 -> appContext.getString(R.string.savings_account_incorrect_sort_code_input_error)
                else -> ""
            }
        }

    /**
     * Lengths are compared after trimming. With arguments (6, 8), the input "123456" and
     * "12345678" passes. For savings accounts the sort code is ignored entirely.
     */
    fun isInputLengthValid(
        sortCodeLength: Int,
        accountNumberLength: Int
    ): Boolean {
        // Savings accounts only require the account number field
        return if (isSavingsAccount) {
            _uiState.value.accountNumberInputValue.trim().length == accountNumberLength
        } else {
            _uiState.value.sortCodeInputValue.trim().length == sortCodeLength
                    && _uiState.value.accountNumberInputValue.trim().length == accountNumberLength
        }
    }

    fun loadSavedDetails() {
        val currentAcc = getAccountLookupDetails.getState()

        // A previous type that is set and differs from the current one means the user switched
        // account type. The fields then start empty instead of being prefilled with values saved
        // for the other type.
        if (currentAcc.previousAccountType !in listOf(
                AccountType.NO_ACCOUNT_SELECTED,
                currentAcc.accountType
            )
        ) {
            setAccountType(currentAcc.accountType)
        } else {
            setAccountType(
                accountType = currentAcc.accountType,
                sortCode = currentAcc.identifyModel.sortCode ?: "",
                accNumber = currentAcc.identifyModel.accountNumber ?: ""
            )
        }
    }


    /**
     * Compares nullable stored values with non-null inputs. A null stored value counts as an empty
     * field.
     */
    fun hasUnsavedChanges(): Boolean =
        getAccountLookupDetails.getState().identifyModel.let {
            // After a type switch clears the fields while stored values remain, this is true, so
            // back press shows the discard dialog.
            it.sortCode.orEmpty() != uiState.value.sortCodeInputValue ||
                    it.accountNumber.orEmpty() != uiState.value.accountNumberInputValue
        }

    /**
     * The pattern is compiled on each call. Because of the star it also matches an empty string,
     * so an empty input is not invalid here.
     */
    fun isSortCodeInvalid(input: String) =
        !Pattern.compile("^[0-9]*$").matcher(input)
            .matches()

    /**
     * Digits, slashes and hyphens are allowed, and the plus requires at least one character, so an
     * empty input is invalid.
     */
    fun isAccountNumberInvalid(input: String) =
        !Pattern.compile("^[0-9/-]+$").matcher(input)
            .matches()


    fun validateFields(): Boolean {
        // For savings, the sort code uses the length-aware check and the account number uses the
        // slash and hyphen pattern. For other types, both fields use the digits-only check, which
        // lets empty fields pass.
        _uiState.value = _uiState.value.copy(
            showSortCodeInlineError = if (isSavingsAccount)
                hasSortCodeError
            else
                isSortCodeInvalid(_uiState.value.sortCodeInputValue),
            showAccountNumberInlineError =
            if (isSavingsAccount)
                isAccountNumberInvalid(_uiState.value.accountNumberInputValue)
            else
                isSortCodeInvalid(_uiState.value.accountNumberInputValue)
        )

        // The result is read back from the state just written, so the flags the screen shows and
        // the return value always agree.
        return !_uiState.value.showSortCodeInlineError && !_uiState.value.showAccountNumberInlineError
    }

    fun onAccountNumberChanged(updatedInput: String) {
        _uiState.value = _uiState.value.copy(
            accountNumberInputValue = updatedInput,
            showAccountNumberInlineError = false
        )
    }

    fun onCloseClicked() = popBack()


    fun onBackPressed() {
        if (hasUnsavedChanges()) {
            _uiState.value = _uiState.value.copy(
                messageModel = discardChangesMessageModelMapper(
                    ::dismissDialog,
                    ::popBack
                )
            )
        } else {
            popBack()
        }
    }

    /**
     * The stored values are saved before navigating, so the next screen reads the updated lookup
     * state.
     */
    fun onContinueClicked() {
        if (validateFields()) {
            saveAccountDetails.updateSortCodeAndAccount(
                sortCode = _uiState.value.sortCodeInputValue,
                accountNumber = _uiState.value.accountNumberInputValue
            )
            if (cameFromEditAccountType) {
                navigator.navigateToNativeDirections(AccountLookupDirections.editAccountDetails())
            } else {
                navigator.navigateToNativeDirections(AccountLookupDirections.accountDetails())
            }
        } else {
            // Only the texts are filled here. The show flags were already set by validateFields,
            // so a text is visible only for the field that actually failed.
            _uiState.value = _uiState.value.copy(
                sortCodeInlineError = if (isSavingsAccount) sortCodeErrorMessage else appContext.getString(R.string.current_account_incorrect_sort_code_input_error),
                sortCodeInlineErrorDescription = if (isSavingsAccount) sortCodeErrorDescription else appContext.getString(
                    R.string.current_account_incorrect_sort_code_input_error_description
                ),
                accountNumberInlineError = if (isSavingsAccount) appContext.getString(R.string.savings_account_incorrect_account_number_input_error) else appContext.getString(
                    R.string.current_account_incorrect_input_error
                ),
                accountNumberInlineErrorDescription = if (isSavingsAccount) appContext.getString(R.string.savings_account_incorrect_account_number_input_error_desc) else appContext.getString(
                    R.string.current_account_incorrect_input_error
                )
            )

        }
    }

    /**
     * This is the same validation and save as continue, but it returns to the previous screen
     * instead of moving forward.
     */
    fun onSaveClicked() {
        if (validateFields()) {
            saveAccountDetails.updateSortCodeAndAccount(
                sortCode = _uiState.value.sortCodeInputValue,
                accountNumber = _uiState.value.accountNumberInputValue
            )
            popBack()
        } else {
            _uiState.value = _uiState.value.copy(
                sortCodeInlineError = if (isSavingsAccount) sortCodeErrorMessage else appContext.getString(R.string.current_account_incorrect_sort_code_input_error),
                sortCodeInlineErrorDescription = if (isSavingsAccount) sortCodeErrorDescription else appContext.getString(
                    R.string.current_account_incorrect_sort_code_input_error_description
                ),
                accountNumberInlineError = if (isSavingsAccount) appContext.getString(R.string.savings_account_incorrect_account_number_input_error) else appContext.getString(
                    R.string.current_account_incorrect_input_error
                ),
                accountNumberInlineErrorDescription = if (isSavingsAccount) appContext.getString(R.string.savings_account_incorrect_account_number_input_error_desc) else appContext.getString(
                    R.string.current_account_incorrect_input_error
                )
            )
        }
    }

    /**
     * Hyphens are removed before truncating, so a pasted "12-34-56-7" becomes "1234567" and then
     * "123456". Other characters are kept, and validation reports them later.
     */
    fun onSortCodeChanged(updatedInput: String) {
        // Strip hyphens and keep at most six characters
        val result = updatedInput.replace("-", "")
        val onlyDigits =
            if (result.length > 6) result.substring(startIndex = 0, endIndex = 6) else result
        _uiState.value = _uiState.value.copy(
            sortCodeInputValue = onlyDigits,
            showSortCodeInlineError = false
        )
    }

    /**
     * The defaults of empty strings clear both inputs, which loadSavedDetails relies on after a
     * type switch.
     */
    fun setAccountType(accountType: AccountType, sortCode: String = "", accNumber: String = "") {
        isSavingsAccount = accountType == AccountType.SAVING_ACCOUNT
        val appBarText = if (cameFromEditAccountType) appContext.getString(R.string.edit_details_app_bar_title) else appContext.getString(R.string.account_details_screen_toolbar_title)
        val buttonText = if (cameFromEditAccountType) appContext.getString(R.string.edit_account_detail_save_button) else appContext.getString(R.string.continue_button)


        val (screenTitle, screenSubtitle) = when (accountType) {
            AccountType.CURRENT_ACCOUNT -> appContext.getString(R.string.current_account_title) to appContext.getString(
                R.string.current_account_description
            )

            AccountType.PERSONAL_LOAN -> appContext.getString(R.string.personal_loan_title) to appContext.getString(
                R.string.personal_loan_description
            )

            AccountType.SAVING_ACCOUNT -> appContext.getString(R.string.savings_account_title) to appContext.getString(
                R.string.savings_account_description
            )

            else -> "" to ""
        }

        // accountNumberDescription is null for types other than savings and current. Error fields
        // and flags are left as they were.
        _uiState.value = _uiState.value.copy(
            title = screenTitle,
            subTitle = screenSubtitle,
            sortCodeDescription = if (accountType == AccountType.SAVING_ACCOUNT) appContext.getString(
                R.string.savings_account_sort_code_description
            ) else appContext.getString(R.string.sort_code_description),
            appBarTitle = appBarText,
            buttonText = buttonText,
            accountNumberDescription = if (accountType == AccountType.SAVING_ACCOUNT || accountType == AccountType.CURRENT_ACCOUNT) appContext.getString(
                R.string.account_number_description
            ) else null,
            sortCodeInputValue = sortCode,
            accountNumberInputValue = accNumber,
        )
    }


    /**
     * The default keyboard options match the non-edit, non-savings choice in
     * updateKeyboardOptions.
     */
    data class UiState(
        val title: String = "",
        val subTitle: String = "",
        val sortCodeDescription: String = "",
        val appBarTitle: String = "",
        val buttonText: String = "",
        val accountNumberDescription: String? = null,
        val sortCodeInputValue: String = "",
        val accountNumberInputValue: String = "",
        val messageModel: MessageModel? = null,
        val showSortCodeInlineError: Boolean = false,
        val sortCodeInlineError: String = "",
        val sortCodeInlineErrorDescription: String = "",
        val accountNumberInlineError: String = "",
        val accountNumberInlineErrorDescription: String = "",
        val showAccountNumberInlineError: Boolean = false,
        val enableButton: Boolean = false,
        val accountNumberKeypadOptions: KeyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Next
        )
    )

    /**
     * Reads isSavingsAccount, so it must run after setAccountType. Savings gets the Text keyboard,
     * which can produce the slash and hyphen the savings pattern accepts. Edit mode uses Done
     * instead of Next as the IME action.
     */
    fun updateKeyboardOptions(isEdit: Boolean) {
        _uiState.value = _uiState.value.copy(
            accountNumberKeypadOptions =
                if (isEdit) {
                    if (isSavingsAccount) KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    )
                    else KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Done
                    )
                } else {
                    if (isSavingsAccount) KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    )
                    else KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Next
                    )
                }
        )
    }
}
