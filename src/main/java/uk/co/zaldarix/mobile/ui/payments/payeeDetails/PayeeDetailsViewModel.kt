/*
 * Checks whether the selected payee can be paid and routes the screen to its next step.
 * validatePayee turns on the loading state, then runs the payee selection use case in
 * viewModelScope and publishes the result through a state flow read via observePayeeSelected. A
 * missing result, an error or a challenge sends the user to the can't-make-payments error screen.
 * The navigate methods each put a new navigation command on the base class's navigation event, and
 * the limit screens take their values as strings.
 */
package uk.co.zaldarix.mobile.ui.payments.payeeDetails

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.fingerprint.DataLoadingState
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.result.DataState
import app.util2.trackPageView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments2.PayeeSelectionUseCase
import uk.co.zaldarix.mobile.bag.payments.enums.LinkedPaymentType
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentLimitAndReason
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType
import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType
import javax.inject.Inject

class PayeeDetailsViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val getPayeeSelected: PayeeSelectionUseCase
) : BaseViewModel() {

    /**
     * Holds the latest payee result. It is null at the start and also after a Success that carries
     * no data, so observers see null both before loading and for a payee that can't be paid.
     */
    private val _payeeSelectedResultState = MutableStateFlow<PayeeSelectedResult?>(null)
    private val payeeSelectedFlow: StateFlow<PayeeSelectedResult?> = _payeeSelectedResultState.asStateFlow()

    /**
     * Loading is turned on before the launch so the indicator shows at once. transactionId is
     * passed to the use case before payeeAccountId, which is the reverse of this method's
     * parameter order, and the linked payment type is always None.
     */
    fun validatePayee(paymentJourney: PaymentJourney, paymentMethodType: Int, payeeAccountId: String?, transactionId: String) {
        mutableUiState.value = DataLoadingState(true)
        viewModelScope.launch {
            when (val result =
                getPayeeSelected(
                    paymentJourney,
                    paymentMethodType,
                    transactionId,
                    payeeAccountId,
                    LinkedPaymentType.None
                )) {
                is DataState.Success -> {
                    _payeeSelectedResultState.value = result.data
                    // A success with no data is treated like a failure, and the null is still
                    // published first.
                    if (result.data == null) {
                        navigateToCantMakePayments()
                    }

                    mutableUiState.value = DataLoadingState(false)

                }

                is DataState.Error, is DataState.Challenge -> {
                    navigateToCantMakePayments()
                    mutableUiState.value = DataLoadingState(false)
                }

                is DataState.Loading -> {
                    mutableUiState.value = DataLoadingState(true)
                }
            }
        }
    }

    fun observePayeeSelected(): StateFlow<PayeeSelectedResult?> = payeeSelectedFlow

    fun navigateToCantMakePayments() {
        val action = PayeeDetailsFragmentDirections.toPaymentErrorFragment(PaymentErrorType.CANT_MAKE_PAYMENTS)
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun navigateToDefaultLimitInformation(defaultMaxAmount: String) {
        // The default limit screen gets only the maximum amount, and its reason and balance
        // arguments are null.
        val action = PayeeDetailsFragmentDirections.toRbpLimitInformationFragment(
            RbpLimitInformationType.LIMIT_INFORMATION_DEFAULT,
            defaultMaxAmount,
            null,
            null,
            false
        )
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun navigateToLimitGuidance(availableBalance: String, limitAndReason: PaymentLimitAndReason) {
        // The limit is passed through toString and the reason as its intValue in text, so a reason
        // whose intValue is 3 arrives as "3".
        val action = PayeeDetailsFragmentDirections.toRbpLimitInformationFragment(
            RbpLimitInformationType.LIMIT_INFORMATION_GUIDANCE,
            limitAndReason.limit.toString(),
            limitAndReason.reason.intValue.toString(),
            availableBalance,
            false
        )
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(action))
    }

    fun trackPayeeDetailsScreen() {
        analyticsHelper.trackPageView("payments:makepayment:payeedetails")
    }

}
