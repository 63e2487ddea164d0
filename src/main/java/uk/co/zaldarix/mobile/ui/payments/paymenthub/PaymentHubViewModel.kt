/*
 * Drives the payments hub screen: it loads transfer eligibility, publishes the result as a state
 * flow and routes each hub tap to a screen or deep link based on feature flags and the source
 * accounts. Loading starts in the constructor and runs again on retry. Each successful emission
 * stores the model in eligibilityModel, which every account query and most click handlers read, so
 * these need a success to have arrived first. Error emissions also record an analytics page chosen
 * by the error code.
 */
package uk.co.zaldarix.mobile.ui.payments.paymenthub

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import cms.bundles.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.payments.models.PaymentTransferEligibilityModel
import app.navigation2.Navigator2
import payments2.TransferAccountsUseCase
import app.result.DataState
import app.support.FeatureFlagResolver
import uk.co.zaldarix.mobile.domain.payments.models.PaymentsHubOption
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType
import app.util2.trackPage
import app.util3.isCurrentAccount
import javax.inject.Inject

class PaymentHubViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val getPaymentTransferEligibility: TransferAccountsUseCase,
    private val getFlag: FeatureFlagResolver,
    private val navigator: Navigator2,
) : BaseViewModel() {
    /**
     * The states the screen renders. Loading is the initial value and is set again at the start of
     * every load.
     */
    sealed class PaymentHubState {
        data object Loading : PaymentHubState()

        data class Success(
            val paymentTransferEligibility: PaymentTransferEligibilityModel,
            val showMakeCCPaymentOption: Boolean
        ) : PaymentHubState()

        /**
         * The default code applies only when an Error is built without one, because
         * loadEligibility always passes the code carried by the DataState error.
         */
        data class Error(val code: String = "M011") : PaymentHubState()

        data object NoEligibleAccounts : PaymentHubState()
    }

    /**
     * Written on each Success emission. Reading it before the first success throws
     * UninitializedPropertyAccessException, so the account queries below depend on a load having
     * succeeded.
     */
    private lateinit var eligibilityModel: PaymentTransferEligibilityModel
    private val mutableState = MutableStateFlow<PaymentHubState>(PaymentHubState.Loading)
    val state: StateFlow<PaymentHubState> = mutableState.asStateFlow()

    private fun canMakePaymentOrTransfer() = getFlag.isFeatureEnabled(FeatureFlag.MakePaymentOrTransfer)

    private fun canPayNewOrExisting() = getFlag.isFeatureEnabled(FeatureFlag.PayNewOrExisting)

    private fun trackNoInternetError() {
        analyticsHelper.trackPage("payments:makepayment:hub:nointernet")
    }

    private fun trackTechError() {
        analyticsHelper.trackPage("payments:makepayment:hub:techerror")
    }

    /**
     * first throws NoSuchElementException when no source account is a current account, so callers
     * reach this only after hasSingleCurrentAccount returns true.
     */
    fun getCurrentAccountIndex(): Int {
        return eligibilityModel.sourceAccounts.first { it.isCurrentAccount() }.accountIndex
    }

    /**
     * Sets Loading and then collects eligibility in viewModelScope, updating the state on every
     * emission. DataState values other than Success and Error leave the state unchanged.
     */
    fun loadEligibility() {
        mutableState.value = PaymentHubState.Loading
        viewModelScope.launch {
            getPaymentTransferEligibility.observeTransferSettings().collect {
                if (it is DataState.Success) {
                    eligibilityModel = it.data
                    // A Success state therefore always holds at least one source account.
                    if (eligibilityModel.sourceAccounts.isEmpty()) {
                        mutableState.value = PaymentHubState.NoEligibleAccounts
                    } else {
                        // The credit card option shows only when the flag is on and the model
                        // allows credit card payments; if either is false it stays hidden.
                        val showMakeCCPaymentOption =
                            getFlag.isFeatureEnabled(FeatureFlag.MakeCreditCardPayment) && eligibilityModel.canMakeCCPayment
                        mutableState.value = PaymentHubState.Success(eligibilityModel, showMakeCCPaymentOption)
                    }
                } else if (it is DataState.Error) {
                    mutableState.value = PaymentHubState.Error(it.code)
                    // "M009" marks a missing connection; every other code counts as a technical error
                    when (it.code) {
                        "M009" -> trackNoInternetError()
                        else -> trackTechError()
                    }
                }
            }
        }
    }

    /**
     * An empty list counts as all not serviceable. For example, with two accounts where one is
     * serviceable, this returns false.
     */
    fun allSourceAccountsNotServiceable(): Boolean {
        val sourceAccounts = eligibilityModel.sourceAccounts
        return sourceAccounts.isEmpty() || sourceAccounts.all { it.accountNotServiceable }
    }

    /**
     * Throws NoSuchElementException if no source account has this index.
     */
    fun isAccountNotServiceable(accountIndex: Int): Boolean {
        return eligibilityModel.sourceAccounts.first { it.accountIndex == accountIndex }.accountNotServiceable
    }

    /**
     * Returns true when there are no current accounts at all, as well as when every current
     * account is flagged.
     */
    fun allCurrentAccountsNotServiceable(): Boolean {
        val currentAccounts = eligibilityModel.sourceAccounts.filter { it.isCurrentAccount() }
        return currentAccounts.isEmpty() || currentAccounts.all { it.accountNotServiceable }
    }

    /**
     * Zero current accounts or two or more give false.
     */
    fun hasSingleCurrentAccount(): Boolean {
        val currentAccounts = eligibilityModel.sourceAccounts.filter { it.isCurrentAccount() }
        return currentAccounts.size == 1
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun navigateToPaymentError(error: PaymentErrorType) {
        // The error type's string form is put directly into the route's query parameter.
        navigator.navigateToDeepLink("paymentError?paymentError=$error")
    }

    /**
     * With exactly one current account, goes straight to saved payees with that account's index
     * and serviceability; otherwise opens the source account picker.
     */
    fun onSavedPayeesClicked() {
        if (hasSingleCurrentAccount()) {
            val accountIndex = getCurrentAccountIndex()
            val isAccountNotServiceable = isAccountNotServiceable(accountIndex)
            val action = PaymentHubFragmentDirections.toSavedPayeesFragment(
                true,
                accountIndex,
                isAccountNotServiceable
            )
            navigator.navigateToNativeDirections(action)
        } else {
            val action = PaymentHubFragmentDirections.toPaymentSourceAccountFragment(PaymentsHubOption.ManageSavedPayees)
            navigator.navigateToNativeDirections(action)
        }
    }

    /**
     * The order of checks matters. The not-serviceable case comes first and passes -1 as the
     * index, so a single current account that is not serviceable gets (-1, true) rather than its
     * own index.
     */
    fun onScheduledPaymentsClicked() {
        if (allCurrentAccountsNotServiceable()) {
            val action = PaymentHubFragmentDirections.toScheduledPaymentsFragment(-1, hasSingleCurrentAccount())
            navigator.navigateToNativeDirections(action)
        } else if (hasSingleCurrentAccount()) {
            val action = PaymentHubFragmentDirections.toScheduledPaymentsFragment(getCurrentAccountIndex(), true)
            navigator.navigateToNativeDirections(action)
        } else {
            val action = PaymentHubFragmentDirections.toPaymentSourceAccountFragment(PaymentsHubOption.ManageScheduledPayments)
            navigator.navigateToNativeDirections(action)
        }
    }

    /**
     * Checks run in order: the flag gate, then the serviceability of all source accounts, then how
     * many source accounts there are.
     */
    fun onMakePaymentClicked() {
        if (canMakePaymentOrTransfer()) {
            if (allSourceAccountsNotServiceable()) {
                navigateToPaymentError(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER)
            } else {
                // Counts every source account, not only current accounts, unlike the pay and saved
                // payee handlers.
                if (eligibilityModel.sourceAccounts.size == 1) {
                    val accountIndex =
                        eligibilityModel.sourceAccounts
                            .first()
                            .accountIndex

                    if (isAccountNotServiceable(accountIndex)) {
                        navigateToPaymentError(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER)
                    } else {
                        navigator.navigateToDeepLink(
                            "selectDestinationAccount?fromAccountIndex=$accountIndex&isEntryPoint=true",
                        )
                    }
                } else {
                    val action = PaymentHubFragmentDirections.toPaymentSourceAccountFragment(PaymentsHubOption.MoveMoney)
                    navigator.navigateToNativeDirections(action)
                }
            }
        } else {
            navigateToPaymentError(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER)
        }
    }

    /**
     * Has no flag check of its own; onPayNewOrExistingClicked applies the gate. For example, two
     * current accounts with one serviceable fall through to the source account picker with
     * PaySomeone.
     */
    fun onPayClicked() {
        if (allCurrentAccountsNotServiceable()) {
            navigateToPaymentError(PaymentErrorType.PAY_NEW_OR_EXISTING)
        } else if (hasSingleCurrentAccount()) {
            val accountIndex = getCurrentAccountIndex()
            if (isAccountNotServiceable(accountIndex)) {
                navigateToPaymentError(PaymentErrorType.PAY_NEW_OR_EXISTING)
            } else {
                navigator.navigateToDeepLink(
                    "selectPayee?accountIndex=$accountIndex&isEntryPoint=true",
                )
            }
        } else {
            val action = PaymentHubFragmentDirections.toPaymentSourceAccountFragment(PaymentsHubOption.PaySomeone)
            navigator.navigateToNativeDirections(action)
        }
    }

    fun onDailyPaymentLimitsClicked() {
        navigator.navigateToDeepLink(
            "dailyPaymentLimits?isAmendStandingOrder=false",
        )
    }

    fun onPayNewOrExistingClicked() {
        // Applies the PayNewOrExisting flag before running the normal pay flow; when the flag is
        // off, the pay flow is skipped and the error screen opens.
        if (canPayNewOrExisting()) onPayClicked() else navigateToPaymentError(PaymentErrorType.PAY_NEW_OR_EXISTING)
    }

    fun onMakeCreditCardPaymentClicked() {
        if (canMakePaymentOrTransfer()) {
            // Reads no account data, so it works even before eligibility has loaded.
            // toAccountIndex is always -1 here.
            navigator.navigateToDeepLink(
                "chooseAccount?&selectedHubOption=${PaymentsHubOption.MakeCreditCardPayment}&toAccountIndex=-1",
            )
        } else {
            navigateToPaymentError(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER)
        }
    }

    fun trackPageView() {
        analyticsHelper.trackPage("payments:makepayment:hub")
    }

    /**
     * Runs the same load as init, so the screen first shows Loading again.
     */
    fun retry() {
        loadEligibility()
    }

    /**
     * Starts loading when the view model is constructed, so collectors first see Loading and then
     * the result.
     */
    init {
        loadEligibility()
    }
}
