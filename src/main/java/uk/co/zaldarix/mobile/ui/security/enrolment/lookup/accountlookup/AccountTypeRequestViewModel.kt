/*
 * Keeps the selected account type for the account-lookup flow and reconciles it with the stored
 * lookup state read from LookupStateProvider. The screen seeds the selection through
 * continueWithSelectedOrDefault and changes it through setSelectedAccountOptions. On continue, the
 * selection is written back via AccountTypeUpdater before navigating to the destination that
 * AccountOptionMapper returns. Back handling either discards the pending selection and pops, or
 * first raises a confirmation dialog held in UiState.messageModel.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accounts.AccountType
import analytics2.AnalyticsTracker
import app.account.mapping.AccountOptionMapper
import app.errormapping.AccountLookupDialogFactory
import app.message.ui.MessageModel
import app.lookup.AccountTypeUpdater
import app.lookup.LookupStateProvider
import app.navigation2.Navigator2
import app.util2.trackState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class AccountTypeRequestViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val getAccountLookupDetails: LookupStateProvider,
    private val editAccountType: AccountTypeUpdater,
    private val accountOptionMapper: AccountOptionMapper,
    private val discardChangesMessageModelMapper: AccountLookupDialogFactory,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiState.asStateFlow()

    init {
        analyticsHelper.trackState("security:enrolment:identify:accountlookup:accounttype")
    }

    fun onBackClicked() {
        navigateBack()
    }

    /**
     * Always passes both the stored and the selected type to the updater, and maps with the flag
     * true, unlike requestScreenContinueButtonClicked. A null mapping means no navigation.
     */
    fun onEditAccountTypeContinue(buttonText: String) {
        val accountLookupInformation = getAccountLookupDetails.getState()
        val selectedAccountOption = accountLookupInformation.accountType
        editAccountType.updateAccountTypes(
            selectedAccountOption,
            uiStateFlow.value.accountOptionSelected
        )
        accountOptionMapper.toNavDirections(uiStateFlow.value.accountOptionSelected, true)?.let {
            navigator.navigate(it)
        }
    }

    fun onClickFindAccountDetails(analyticsText: String) {
        navigator.openUrl("https://www.bank.example/help/your-details/find-your-account-details/")
    }

    fun onBackPressed() {
        // If the selection changed, the dialog's callbacks either clear messageModel or discard
        // the selection and pop. Otherwise the selection is discarded at once.
        if (hasAccountOptionChanged()) {
            mutableUiState.value = mutableUiState.value.copy(
                messageModel = discardChangesMessageModelMapper.invoke(
                    ::dismissDialog,
                    ::clearEditAccountTypeSelectionAndPopBack
                )
            )
        } else {
            clearEditAccountTypeSelectionAndPopBack()
        }
    }

    private fun navigateBack() {
        navigator.popBackStack()
    }

    /**
     * Passes only the stored type to the updater, so the on-screen selection is not handed over,
     * then pops.
     */
    fun clearEditAccountTypeSelectionAndPopBack() {
        val accountLookupInformation = getAccountLookupDetails.getState()
        val selectedAccountOption = accountLookupInformation.accountType
        editAccountType.updateAccountTypes(selectedAccountOption)

        navigateBack()
    }

    fun requestScreenContinueButtonClicked(buttonText: String) {
        val accountInformation = getAccountLookupDetails.getState()
        val selectedAccountOption = accountInformation.accountType
        // When the selection equals the stored type, only that type is passed. When it differs,
        // both go to the updater. For example, stored A with selected A passes A, while stored A
        // with selected B passes A and B.
        when (selectedAccountOption) {
            uiStateFlow.value.accountOptionSelected -> {
                editAccountType.updateAccountTypes(uiStateFlow.value.accountOptionSelected)
            }

            else -> {
                editAccountType.updateAccountTypes(
                    selectedAccountOption,
                    uiStateFlow.value.accountOptionSelected
                )
            }
        }
        // The flag is false here and true in onEditAccountTypeContinue. A null mapping leaves the
        // user on this screen.
        accountOptionMapper.toNavDirections(uiStateFlow.value.accountOptionSelected, false)?.let {
            navigator.navigate(it)
        }
    }

    fun setSelectedAccountOptions(accountOption: AccountType) {
        mutableUiState.value = mutableUiState.value.copy(
            isButtonEnable = accountOption != AccountType.NO_ACCOUNT_SELECTED,
            accountOptionSelected = accountOption
        )
    }

    fun continueWithSelectedOrDefault() {
        val accountInformation = getAccountLookupDetails.getState()
        val selectedAccountOption = accountInformation.accountType
        // An edited type takes precedence over the stored one. For example, stored A with edit B
        // selects B, and stored A with no edit (NO_ACCOUNT_SELECTED) selects A.
        setSelectedAccountOptions(
            if (accountInformation.editedAccountType == AccountType.NO_ACCOUNT_SELECTED)
                selectedAccountOption
            else
                accountInformation.editedAccountType
        )
    }

    fun hasAccountOptionChanged(): Boolean {
        val selectedAccountOption = getAccountLookupDetails.getState().accountType
        return (selectedAccountOption != uiStateFlow.value.accountOptionSelected)
    }

    private fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(messageModel = null)
    }

    data class UiState(
        val isButtonEnable: Boolean = false,
        val accountOptionSelected: AccountType = AccountType.NO_ACCOUNT_SELECTED,
        val messageModel: MessageModel? = null
    )
}
