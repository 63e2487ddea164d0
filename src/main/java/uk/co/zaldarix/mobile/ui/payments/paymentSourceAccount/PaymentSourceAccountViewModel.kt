/*
 * Holds the state for a screen where the user picks the account to pay from, for a payments option
 * chosen earlier, and routes the selection onward. On creation it refreshes accounts, then
 * collects the transfer-account stream and publishes Loading, NoInternet, Error or Success through
 * uiState. The hub option and destination index read from saved state decide which accounts are
 * requested, when a credit card payment ends in an error, the analytics screen name and where a
 * selected account leads. The collector assigns paymentSourceAccounts before
 * hasNoServiceableAccounts reads it.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSourceAccount

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import accounts.callbacks.AccountActionListener
import co.uk.Nationwide.Mobile.R
import app.result.DataState
import app.ui.error.ErrorMessageModel
import app.usecases.RefreshAccountsUseCase
import app.util2.AnalyticsCategory
import app.util3.isCurrentAccount
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payment.PaymentAccountCardItem
import payment.details.AccountListMapper
import payment.details.CantMakePaymentsErrorFactory
import payments2.AccountsForTransferLoader
import payments2.StartCreditCardPaymentUseCase
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class PaymentSourceAccountViewModel @Inject constructor(private val refreshAccounts: RefreshAccountsUseCase,
                                    private val getSourceAccounts: AccountsForTransferLoader,
                                    private val initialiseCCPaymentDetails: StartCreditCardPaymentUseCase,
                                    private val navigator: Navigator2,
                                    private val analyticsHelper: AnalyticsTracker,
                                    private val paymentAccountCardItemMapper: AccountListMapper,
                                    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
                                    state: SavedStateHandle
) : BaseViewModel(), AccountActionListener {

    /**
     * Assigned only inside the collector on a successful emission, so reading it before the first
     * success would throw.
     */
    private lateinit var paymentSourceAccounts: List<AccountModel>

    /**
     * Read once at construction and null when the key is absent; it steers the loader flag, the
     * analytics name and navigation.
     */
    private val argsSelectedHubOption: PaymentsHubOption? = state.get("selectedHubOption")
    /**
     * Null or -1 means no destination account is known yet, which onFromAccountSelected treats as
     * a prompt to choose one first.
     */
    private val argsToAccountIndex: Int? = state.get("toAccountIndex")

    sealed class UiState {
        data object Loading : UiState()
        data object NoInternet : UiState()
        data class Error(val errorMessageModel: ErrorMessageModel) : UiState()
        data class Success(
            val sourceAccounts: List<AccountModel>?,
            val accountList: List<PaymentAccountCardItem>?,
            val selectedHubOption: PaymentsHubOption?
        ) : UiState()
    }

    /**
     * Starts as Loading so an observer sees a loading state before the first refresh finishes.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = mutableUiState.asStateFlow()


    init {
        loadAccounts()
    }

    // region Analytics
    private fun trackNoInternetError() {
        analyticsHelper.trackState2("${AnalyticsCategory.PAYMENTS.value}:${getAnalyticsScreenName()}:chooseaccount:nointernet")
    }

    private fun trackTechnicalError() {
        analyticsHelper.trackState2("${AnalyticsCategory.PAYMENTS.value}:${getAnalyticsScreenName()}:chooseaccount:techerror")
    }

    // endregion
    fun loadAccounts() {
        // Resetting to Loading on every call makes a retry through reloadAccounts show loading
        // again.
        mutableUiState.value = UiState.Loading

        viewModelScope.launch {
            // Results that are neither Success nor Error fall to the else branch and leave the
            // state at Loading; only the M009 error code is shown as NoInternet.
            when (val result = refreshAccounts.refreshAccounts(true)) {
                is DataState.Success -> collectSourceAccountsFlow()

                is DataState.Error ->
                    if (result.code == "M009") {
                        mutableUiState.value = UiState.NoInternet
                        trackNoInternetError()
                    } else {
                        showTechnicalErrorState()
                        trackTechnicalError()
                    }

                else -> Unit
            }
        }
    }

    /**
     * collect suspends for as long as the loader keeps emitting, so each later emission rebuilds
     * the state from the fresh list.
     */
    private suspend fun collectSourceAccountsFlow() {
        // The flag is false only for MoveMoney and true for every other option, including null.
        getSourceAccounts.observeTransferAccounts(argsSelectedHubOption != PaymentsHubOption.MoveMoney)
            .collect { result ->
                if (result is DataState.Success) {
                    paymentSourceAccounts = result.data

                    when {
                        // For example, a credit card payment whose only current accounts are all
                        // marked not serviceable shows the technical error instead of a list, even
                        // though other accounts were loaded.
                        argsSelectedHubOption == PaymentsHubOption.MakeCreditCardPayment && hasNoServiceableAccounts() -> showTechnicalErrorState()

                        else -> {
                            // The mapper's click callback ignores its second argument and forwards
                            // the account to onAccountSelected.
                            mutableUiState.value = UiState.Success(
                                sourceAccounts = paymentSourceAccounts,
                                accountList = paymentAccountCardItemMapper.mapAccounts(paymentSourceAccounts) { account, _ ->
                                    onAccountSelected(
                                        account
                                    )
                                },
                                selectedHubOption = argsSelectedHubOption
                            )
                        }
                    }
                } else if (result is DataState.Error) {
                    showTechnicalErrorState()
                    trackTechnicalError()
                }
            }
    }

    fun reloadAccounts() {
        loadAccounts()
    }

    // region UI helpers
    private fun getAnalyticsScreenName(): String {
        // The when covers each option plus null with no else branch, so a new option will not
        // compile here until it is mapped.
        return when (argsSelectedHubOption) {

            // With no option the screen segment is empty, leaving two adjacent colons in the
            // tracked state name.
            null -> ""

            PaymentsHubOption.PaySomeone,
            PaymentsHubOption.MoveMoney,
            PaymentsHubOption.MakeCreditCardPayment -> "makepayment"

            PaymentsHubOption.ManageSavedPayees -> "savedpayees"

            PaymentsHubOption.ManageScheduledPayments -> "scheduledpayments"
        }
    }

    internal fun showTechnicalErrorState() {
        // The error model gets the done and service-status handlers as function references, so its
        // buttons call back into this class.
        mutableUiState.value = UiState.Error(
            technicalErrorMapper.createCantMakePaymentsModel(::onDoneAction, ::onCheckServiceStatusClick)
        )
    }

    fun trackChooseAccount() = analyticsHelper.trackState2("${AnalyticsCategory.PAYMENTS.value}:${getAnalyticsScreenName()}:chooseaccount")

    /**
     * The else branch covers ManageScheduledPayments and a null option, so both open scheduled
     * payments.
     */
    public override fun onAccountSelected(account: AccountModel) {
        when (argsSelectedHubOption) {
            PaymentsHubOption.PaySomeone -> navigator.navigateToNativeDirections(
                PaymentSourceAccountFragmentDirections.toPaymentSelectPayeeFragment(
                    account.accountIndex,
                    false
                )
            )
            PaymentsHubOption.MakeCreditCardPayment -> onFromAccountSelected(account.accountIndex)
            PaymentsHubOption.MoveMoney -> navigator.navigateToNativeDirections(
                PaymentSourceAccountFragmentDirections.toSelectDestinationAccountFragment(account.accountIndex, false)
            )
            PaymentsHubOption.ManageSavedPayees -> navigator.navigateToNativeDirections(
                PaymentSourceAccountFragmentDirections.toSavedPayeesFragment(false, account.accountIndex)
            )
            else -> navigator.navigateToNativeDirections(
                PaymentSourceAccountFragmentDirections.toScheduledPaymentsFragment(account.accountIndex, false)
            )
        }
    }


    fun onCheckServiceStatusClick() = navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")

    fun onDoneAction() = navigator.popBackStack3()

    fun onCancelAction() = navigator.popBackStack3()
    // endregion

    private fun onFromAccountSelected(fromAccountIndex: Int) {
        // Without a destination the user goes on to choose one, and the bundle carries the source
        // index and the credit card option so that screen continues this flow.
        when (argsToAccountIndex) {
            null,
            -1 -> {
                navigator.navigateToActionId(
                    R.id.action_paymentSourceAccountScreen_to_selectDestinationAccountScreen,
                    bundleOf("fromAccountIndex" to fromAccountIndex, "selectedHubOption" to PaymentsHubOption.MakeCreditCardPayment)
                )
            }
            else -> viewModelScope.launch {
                // Navigation follows this call in the same coroutine, so the amount screen opens
                // only after the payment details have been started.
                initialiseCCPaymentDetails.startCreditCardPayment(fromAccountIndex, argsToAccountIndex)
                navigator.navigateToActionId(R.id.action_paymentSourceAccountScreen_to_enterCreditCardAmountScreen)

            }
        }
    }

    /**
     * Only current accounts count: one serviceable current account gives false, while all current
     * accounts unserviceable, or none at all, gives true.
     */
    private fun hasNoServiceableAccounts(): Boolean =
        paymentSourceAccounts.filter { it.isCurrentAccount() }.run {
            isEmpty() || none { !it.accountNotServiceable }
        }

}
