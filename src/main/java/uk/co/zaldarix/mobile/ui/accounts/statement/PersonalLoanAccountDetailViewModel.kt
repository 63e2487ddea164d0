/*
 * Fetches one personal loan account's details from the repository and exposes them to the screen
 * as a single UiState flow. Loading starts when uiState begins to be collected and again on retry.
 * loadDetails runs in viewModelScope and writes its outcome into the shared state holder. A
 * success fills the header, the quick actions and the detail groups. A failure replaces the whole
 * state with either the no-internet flag or a full-screen error model. All navigation goes through
 * the injected navigator.
 */
package uk.co.zaldarix.mobile.ui.accounts.statement

import androidx.compose.runtime.Immutable
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellara.FullScreenMessageFactory
import app.navigation2.Navigator2
import app.quickactions2.QuickActionItem
import app.result.DataState
import app.ui.error.ErrorMessageModel
import app.util2.formatCurrency
import app.util2.formatMonths
import app.util2.formatPercent
import app.util2.stateInWithInitial
import app.util2.toNegativeAbs
import app.util3.TextFormatter
import compose.AccountBalance
import items.PersonalLoanDetailItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import personalloan.PersonalLoanDetailsRepository
import personalloan.PersonalLoanDomainModel
import javax.inject.Inject

class PersonalLoanAccountDetailViewModel @Inject constructor(
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
    private val getPersonalLoanDetails: PersonalLoanDetailsRepository,
    private val technicalFullScreenErrorMapper: FullScreenMessageFactory
) : ViewModel() {

    /**
     * Reads the same "accountIndex" key that the More options action passes on. It falls back to
     * -1 when the saved state has no value, and the result goes to the repository unchanged.
     */
    private val accountIndex: Int = savedStateHandle.get<Int>("accountIndex") ?: -1

    /**
     * Holds ready-to-display strings: balance is already formatted as currency, and aprInfo
     * already carries its "APR: " prefix.
     */
    data class AccountDetails(
        val accountNumber: String,
        val accountName: String,
        val balance: String,
        val aprInfo: String
    )

    /**
     * The defaults start in the loading state with empty details, so the screen shows loading
     * until the first result is written.
     */
    @Immutable
    data class UiState(
        val accountDetails: AccountDetails = AccountDetails("", "", "", ""),
        val quickActions: List<QuickActionItem> = emptyList(),
        val detailedRows: List<PersonalLoanDetailItem> = emptyList(),
        val isLoading: Boolean = true,
        val error: ErrorMessageModel? = null,
        val noInternet: Boolean = false,
    )

    /**
     * This is the single mutable source behind uiState, and only loadDetails and retry write to
     * it.
     */
    private val state = MutableStateFlow(UiState())

    // Loading starts once the state begins to be collected
    val uiState: StateFlow<UiState> = state
        .onStart { loadDetails() }
        .stateInWithInitial(viewModelScope, UiState())

    private fun loadDetails() {
        viewModelScope.launch {
            // Every branch sets isLoading to false. Only the success branch keeps the existing
            // state through copy; both failure branches build a fresh UiState, which drops any
            // details shown earlier.
            when (val result = getPersonalLoanDetails.getPersonalLoanDetails(accountIndex)) {
                is DataState.Success -> {
                    val quickActions = createQuickActions()
                    val details = result.data
                    val detailedRows = createDetailedRows(details)

                    // Copying leaves error and noInternet as they already are, so this path relies
                    // on them having been cleared beforehand, as retry does.
                    state.update {
                        it.copy(
                            isLoading = false,
                            accountDetails = AccountDetails(
                                accountNumber = details.accountNumber,
                                accountName = details.accountDescription,
                                balance = details.accountBalance.toNegativeAbs().formatCurrency(),
                                aprInfo = "APR: ${details.apr.formatPercent()}"
                            ),
                            quickActions = quickActions,
                            detailedRows = detailedRows
                        )
                    }
                }

                is DataState.Error if (result.code == "M009") -> state.update {
                    // Error code "M009" is the only case mapped to the no-internet state. Any
                    // other error, or any other result type, falls through to the generic branch
                    // below.
                    UiState(
                        isLoading = false,
                        noInternet = true
                    )
                }

                else -> {
                    // The error model carries two callbacks. The primary one goes home through
                    // navigateHome(true), and the other opens the service status page through
                    // navigator.openUrl.
                    val errorModel = technicalFullScreenErrorMapper.createFullScreenMessage(
                        primaryAction = { navigator.navigateHome(true) },
                        serviceAvailabilityAction = { navigator.openUrl("https://www.building-society.example/ways-to-bank/service-status") }
                    )
                    state.update { UiState(isLoading = false, error = errorModel) }
                }
            }
        }
    }

    /**
     * Builds three fixed actions. Only More options carries data: it passes accountIndex in a
     * bundle under the key read at construction, so the next screen gets the same account.
     */
    private fun createQuickActions(): List<QuickActionItem> {
        return listOf(
            QuickActionItem(
                icon = co.uk.Nationwide.Mobile.R.drawable.ic_calendar,
                label = AccountBalance("Pay off loan", "Pay off loan"),
                onClick = { navigator.navigateToAction(co.uk.Nationwide.Mobile.R.id.action_accountDetail_to_payOffLoan) }
            ),
            QuickActionItem(
                icon = co.uk.Nationwide.Mobile.R.drawable.ic_overpayment,
                label = AccountBalance("Overpayment", "Overpayment"),
                onClick = { navigator.navigateToAction(co.uk.Nationwide.Mobile.R.id.action_accountDetail_to_overpayment) }
            ),
            QuickActionItem(
                icon = co.uk.Nationwide.Mobile.R.drawable.ic_dots_large,
                label = AccountBalance("More options", "More options"),
                onClick = {
                    navigator.navigateToActionId(
                        co.uk.Nationwide.Mobile.R.id.action_accountDetail_to_moreOptions,
                        bundleOf("accountIndex" to accountIndex)
                    )
                }
            )
        )
    }

    /**
     * Builds two groups of two rows each. Every description repeats the row title before the
     * value. Amount rows use TextFormatter.spokenAmount in the description instead of the
     * formatted currency, while term rows reuse the same formatMonths text in both places.
     */
    private fun createDetailedRows(details: PersonalLoanDomainModel): List<PersonalLoanDetailItem> {
        val formattedOutstandingTerm = details.remainingTerm.formatMonths()
        val monthlyAmount = details.monthlyRepaymentAmount
        // Only the original amount passes through toNegativeAbs here, as the header balance does.
        // The monthly repayment is formatted as received.
        val originalLoanAmount = details.originalLoanAmount.toNegativeAbs()
        val formattedOriginalTerm = details.originalLoanTerm.formatMonths()

        return listOf(
            PersonalLoanDetailItem(
                header = "Outstanding loan details",
                sections = listOf(
                    PersonalLoanDetailItem.Section(
                        title = "Outstanding loan term",
                        value = AccountBalance(
                            "$formattedOutstandingTerm",
                            description = "Outstanding loan term. $formattedOutstandingTerm"
                        )
                    ),
                    PersonalLoanDetailItem.Section(
                        title = "Monthly repayment amount",
                        value = AccountBalance(
                            monthlyAmount.formatCurrency(),
                            description = "Monthly repayment amount. ${TextFormatter.spokenAmount(monthlyAmount)}"
                        )
                    )
                )
            ),
            PersonalLoanDetailItem(
                header = "Original loan agreement",
                sections = listOf(
                    PersonalLoanDetailItem.Section(
                        title = "Original loan amount",
                        value = AccountBalance(
                            originalLoanAmount.formatCurrency(),
                            description = "Original loan amount. ${TextFormatter.spokenAmount(originalLoanAmount)}"
                        )
                    ),
                    PersonalLoanDetailItem.Section(
                        title = "Original loan term",
                        value = AccountBalance(
                            formattedOriginalTerm,
                            description = "Original loan term. $formattedOriginalTerm"
                        )
                    )
                )
            )
        )
    }

    /**
     * Resetting to a fresh loading state first clears any error or no-internet flag, so the screen
     * leaves the error view before the new request finishes.
     */
    fun retry() {
        state.update { UiState(isLoading = true) }
        loadDetails()
    }

    fun navigateToAccountInfo() {
        navigator.navigateToAction(co.uk.Nationwide.Mobile.R.id.action_accountDetail_to_accountInfo)
    }
}
