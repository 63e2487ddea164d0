/*
 * Drives the screen where a user reviews their account lookup details before submitting them. All
 * screen state sits in one MutableStateFlow of UiState, exposed read-only through uiStateFlow.
 * updateAccountDetails maps the lookup provider's current state into list items.
 * loadAccountDetails submits the details, raises isLoading around the call, then either opens the
 * found-account screen or routes the error code. Error codes lead to dedicated screens or to a
 * message model whose callbacks dismiss it or open a link.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import accounts.AccountType
import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.errormapping.ErrorDialogFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.lookup.LookupStateProvider
import app.lookup.PersonalDetailsSubmitter
import mapper.ReviewAccountDetailsListMapper
import app.message.ui.MessageModel
import navigation.Navigator
import app.result.DataState
import review.lookup.ReviewLookupItem
import app.util2.trackPage
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ReviewAccountLookUpDetailsViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    private val getAccountLookupDetailsUseCase: LookupStateProvider,
    private val reviewAccountDetailsListMapper: ReviewAccountDetailsListMapper,
    private val identifyCustomerByAccount: PersonalDetailsSubmitter,
    private val identifyWithAccountFailureMessageMapper: ErrorDialogFactory,
    private val navigator: Navigator
) : BaseViewModel() {

    data class UiState(
        val accountDetails: List<ReviewLookupItem> = emptyList(),
        val isLoading: Boolean = false,
        val messageModel: MessageModel? = null,
    )

    init {
        /**
         * Runs once per ViewModel instance, so the page is tracked when the screen's ViewModel is
         * created, not on every recomposition.
         */
        analyticsHelper.trackPage("security:enrolment:identify:accountlookup:reviewdetails")
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Reads the provider's state on every call, so calling it again after the lookup state changes
     * rebuilds the list; copy keeps isLoading and messageModel as they were.
     */
    fun updateAccountDetails() {
        // Update the UI state with the mapped UI models
        _uiState.value = _uiState.value.copy(
            accountDetails = reviewAccountDetailsListMapper(getAccountLookupDetailsUseCase.getState())
        )
    }

    fun loadAccountDetails() {
        viewModelScope.launch {
            // isLoading stays true while the suspending submission runs and is reset before
            // branching, so neither navigation nor the error dialog is shown with the spinner
            // still up.
            _uiState.value = _uiState.value.copy(
                isLoading = true
            )
            val dataState = identifyCustomerByAccount.submitPersonalDetails()

            _uiState.value = _uiState.value.copy(
                isLoading = false
            )

            // Any result other than Success or Error changes nothing beyond clearing the loading
            // flag.
            when (dataState) {
                is DataState.Success -> navigateToYourAccount()
                is DataState.Error -> handleErrorCode(dataState.code)
                else -> Unit
            }
        }
    }

    fun navigateTo(directions: NavDirections) {
        navigator.navigateToNativeDirections(directions)
    }

    fun openUrl(url: String?) {
        url?.let { navigator.openUrl(it) }
    }

    fun navigateByAccountType() {
        // The account type comes from the same shared lookup state that feeds the review list.
        when (getAccountLookupDetailsUseCase.getState().requestScreenAccountType) {
            // These three types share the sort code and account number screen; any other value
            // pops back instead.
            AccountType.CURRENT_ACCOUNT, AccountType.SAVING_ACCOUNT, AccountType.PERSONAL_LOAN -> {
                navigator.navigateToNativeDirections(
                    ReviewAccountLookUpDetailsFragmentDirections.toSortCodeAccountNumberFragment(
                        false
                    )
                )
            }

            AccountType.MORTGAGE_ACCOUNT -> {
                navigator.navigateToNativeDirections(
                    ReviewAccountLookUpDetailsFragmentDirections.toMortgageAccountRequestFragment(
                        false
                    )
                )
            }

            else -> {
                navigator.popBackStack()
            }
        }
    }

    /**
     * Retry repeats the whole submission, including the loading toggle and the result routing.
     */
    fun onRetry() {
        loadAccountDetails()
    }

    private fun navigateToYourAccount() {
        navigator.navigateToNativeDirections(
            ReviewAccountLookUpDetailsFragmentDirections.toWeFoundYourAccountFragment(
                true
            )
        )
    }

    private fun handleErrorCode(code: String) {
        // For example, "M014" or "M017" opens the registered-user screen, "M021" opens the
        // blocked-customer screen, and any other code, such as "M425", falls through to showError.
        when (code) {
            "M014", "M017" -> navigateToRegisteredUser()
            "M021" -> navigateToCustomerError()
            else -> showError(code)
        }
    }

    fun navigateToRegisteredUser() {
        navigator.navigateToNativeDirections(
            ReviewAccountLookUpDetailsFragmentDirections.navigateToDeRegisteredUser()
        )
    }

    private fun hideLoading() {
        // Clears only the message model, which dismisses the dialog; isLoading is not touched.
        _uiState.value = _uiState.value.copy(messageModel = null)
    }

    fun showError(errorCode: String?) {
        // Only "M425" gets the registration link; every other code, including null, gets the
        // service-status link.
        val url = if (errorCode == "M425") {
            "https://onlinebanking.bank.example/Registration/CustomerSelfRegistration/"
        } else {
            "https://www.bank.example/ways-to-bank/service-status"
        }
        // A null code reaches the factory as an empty string; the first callback clears the
        // message, the second opens the chosen link, and the third does nothing.
        _uiState.value = _uiState.value.copy(
            messageModel = identifyWithAccountFailureMessageMapper(
                errorCode.orEmpty(),
                { hideLoading() },
                { openUrl(url) },
                { }
            )
        )
    }

    fun navigateToCustomerError() {
        navigator.navigateToNativeDirections(
            ReviewAccountLookUpDetailsFragmentDirections.navigateToBlockedCustomerError()
        )
    }
}
