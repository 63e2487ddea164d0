/*
 * Drives a rename-account screen. loadAccountName fetches the account descriptions and keeps the
 * entry at the given index. The screen pushes typed text through setCustomAccountName; canSave
 * compares that text with the stored name, and nameError checks it against the allowed pattern
 * only after enableValidation has been called. saveAccountName sends the new name, forces an
 * account refresh on success and publishes the returned display description, while
 * resetAccountName resends the default description. Loading and error outcomes go to the base
 * class's shared uiState and errorMessage flows.
 */
package uk.co.zaldarix.mobile.ui.accounts.renameaccount

import android.annotation.SuppressLint
import android.content.Context
import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.result.DataState
import app.usecases.AccountTypeResolver
import app.usecases.GetAccountDescriptionsUseCase
import app.usecases.RefreshAccountsUseCase
import app.usecases.UpdateAccountDescription
import app.util2.Analytics
import app.util2.stateInWithInitial
import app.util2.stateInWithNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import uk.co.zaldarix.mobile.bag.customer.models.AccountDescriptionModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

@SuppressLint("StaticFieldLeak")
class ChangeAccountNameViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountDetails: GetAccountDescriptionsUseCase,
    private val updateAccountDetails: UpdateAccountDescription,
    private val refreshAccountsUseCase: RefreshAccountsUseCase,
    val analyticsHelper: AnalyticsTracker,
    val getAccountTypeAnalytics: AccountTypeResolver
) : BaseViewModel() {
    /**
     * Allows letters, digits, whitespace, apostrophe, dot, underscore, slash and hyphen; the `*`
     * quantifier lets the empty string match too.
     */
    private val accountNamePattern: Pattern = Pattern.compile("^[a-zA-Z0-9\\s'._/-]*$")

    private val _accountDescription: MutableStateFlow<AccountDescriptionModel?> = MutableStateFlow(null)
    val accountDescriptionState = _accountDescription.asStateFlow()

    private val _customAccountName: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * While false, nameError emits null whatever the text is; it only becomes true through
     * enableValidation.
     */
    private val validationEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val nameError: StateFlow<String?> = combine(validationEnabled, _customAccountName) { enabled, customName ->
        if (!enabled) return@combine null
        // A null name is treated as empty, which isValidName accepts, so an untouched field never
        // shows an error.
        val accNameText = customName ?: ""
        if (isValidName(accNameText)) null else context.getString(R.string.change_account_name_textfield_error)
    }.stateInWithNull(viewModelScope)

    /**
     * True only when the trimmed entry differs from the current name (custom name, or the default
     * when the custom one is null) and the entry is not an empty string; a null entry passes the
     * emptiness check. For example, with custom name "Bills", the entry "Bills " trims to "Bills"
     * and gives false.
     */
    val canSave: StateFlow<Boolean> = combine(_accountDescription, _customAccountName) { accounts, accountName ->
        (accounts?.customDescription ?: accounts?.description) != accountName?.trim()?.toString() && (accountName == null || accountName.isNotEmpty())
    }.stateInWithInitial(viewModelScope, false)

    val currentDescription: String?
        get() = _accountDescription.value?.description

    private val _displayDescription: MutableStateFlow<String?> = MutableStateFlow(null)
    val displayDescriptionState = _displayDescription.asStateFlow()

    fun loadAccountName(index: Int) {
        viewModelScope.launch {
            when (val result = accountDetails.getAccountDescriptions()) {
                is DataState.Success -> {
                    // The index picks this screen's account out of the full list returned by the
                    // use case.
                    _accountDescription.value = result.data[index]
                    mutableUiState.value = DataLoadingState(showIndicator = false)
                }
                is DataState.Error -> {
                    mutableErrorMessage.value = Event(result.code)
                    mutableUiState.value = DataLoadingState(showIndicator = false)
                }
                is DataState.Challenge -> {
                    // A challenge result is reported under a fixed error code rather than one
                    // taken from the result.
                    mutableErrorMessage.value = Event("M011")
                    mutableUiState.value = DataLoadingState(showIndicator = false)
                }
                is DataState.Loading -> {
                    mutableUiState.value = DataLoadingState(showIndicator = true)
                }
            }
        }
    }

    /**
     * Unlike canSave, this falls back to the default description when the custom name is empty as
     * well as null, so "" and null custom names behave alike here.
     */
    fun isCurrentName(accNameText: String): Boolean {
        return if (_accountDescription.value?.customDescription?.isNotEmpty() == true) {
            _accountDescription.value?.customDescription == accNameText.trim().toString()
        } else {
            _accountDescription.value?.description == accNameText.trim().toString()
        }
    }

    fun resetAccountName(accountIndex: Int) {
        // Does nothing until an account has been loaded; otherwise it saves the default
        // description as the new name.
        val resetName = _accountDescription.value?.description ?: return
        saveAccountName(accountIndex, resetName)
    }

    fun enableValidation() {
        validationEnabled.value = true
    }

    fun logAccountTypeChange(position: Int) {
        viewModelScope.launch {
            // No event is tracked when the position has no resolvable account type.
            val accountTypeFromPosition = getAccountTypeAnalytics.getAccountType(position) ?: return@launch
            Analytics.trackEvent(analyticsHelper, "changeaccountname:$accountTypeFromPosition")
        }
    }

    fun saveAccountName(accountIndex: Int, customAccountName: String) {
        viewModelScope.launch {
            // The indicator is shown before the call, so it appears even if the use case returns
            // no Loading state.
            mutableUiState.value = DataLoadingState(showIndicator = true)
            when (val result = updateAccountDetails.updateAccountDescription(accountIndex, customAccountName)) {
                is DataState.Success -> {
                    // Accounts are refreshed with force before the new display description is
                    // published to observers.
                    refreshAccountsUseCase.refreshAccounts(force = true)
                    _displayDescription.value = result.data.displayDescription
                    mutableUiState.value = DataLoadingState(showIndicator = false)
                }
                is DataState.Error -> {
                    mutableErrorMessage.value = Event(result.code)
                    mutableUiState.value = DataLoadingState(showIndicator = false)
                }
                is DataState.Challenge -> {
                    mutableErrorMessage.value = Event("M011")
                    mutableUiState.value = DataLoadingState(showIndicator = false)
                }
                is DataState.Loading -> {
                    mutableUiState.value = DataLoadingState(showIndicator = true)
                }
            }
        }
    }

    fun setCustomAccountName(accountName: String?) {
        _customAccountName.value = accountName
    }

    private fun isValidName(text: String): Boolean {
        // An empty name counts as valid, so clearing the field shows no error; canSave separately
        // stops an empty string from being saved.
        if (text.isEmpty()) return true
        // The pattern accepts whitespace-only text such as "   ", so isBlank is needed to reject
        // it.
        return accountNamePattern.matcher(text).matches() && !text.isBlank()
    }
}
