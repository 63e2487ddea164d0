/*
 * Drives the scam-warning step of a new-payee payment. It reads the payment details and two titles
 * from the saved navigation state once, at construction, and exposes one state flow that starts in
 * loading. loadFraudMessage turns a successful lookup into the warning content, and turns any
 * other result into either a blocked state or a generic error state. The cancel and review actions
 * use the saved payment details and do nothing when they are absent. The remaining actions pass
 * straight through to the navigator or to analytics.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.result.DataState
import app.result.code
import app.util2.Analytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments2.GetFraudMessage
import payments2.SinglePaymentSubmitter
import uk.co.zaldarix.mobile.bag.utility.models.FraudMessage
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class PaymentScamWarningViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val cancelPayment: SinglePaymentSubmitter,
    private val getFraudMessage: GetFraudMessage,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * ShowScamWarning takes a nullable FraudMessage, so the screen must handle a successful lookup
     * that carries no message.
     */
    sealed class ScamWarningState {
        object LoadingState : ScamWarningState()
        object ErrorState : ScamWarningState()
        object PaymentBlockedState : ScamWarningState()
        data class ShowScamWarning(val fraudMessage: FraudMessage?) : ScamWarningState()
    }

    /**
     * These keys must match the argument names the caller navigated with; a missing key gives null
     * rather than failing.
     */
    private val paymentDetails: CreatePaymentDetails? = state.get<CreatePaymentDetails>("createPaymentDetails")
    private val paymentPurposeTitle: String? = state.get<String>("paymentPurposeTitle")
    private val paymentChannelTitle: String? = state.get<String>("paymentChannelTitle")

    private val mutableState = MutableStateFlow<ScamWarningState>(ScamWarningState.LoadingState)

    val uiState: StateFlow<ScamWarningState> = mutableState.asStateFlow()

    fun onCancelPaymentClicked() {
        // With no payment details, the click is ignored and the state is left unchanged.
        paymentDetails?.let { payment ->
            mutableState.value = ScamWarningState.LoadingState
            viewModelScope.launch {
                cancelPayment.submitSinglePayment(
                    PaymentJourney.PayNewPayee.code(),
                    payment.accountIndex,
                    paymentPurposeTitle,
                    paymentChannelTitle
                )
                // This runs only after submitSinglePayment returns, because both calls run one
                // after the other in the same coroutine.
                navigator.navigateToNativeDirections(
                    PaymentScamWarningFragmentDirections.toPaymentCancellation()
                )
            }
        }
    }

    fun loadFraudMessage(fraudMessageKey: String) {
        // Resetting to loading first means a repeat call hides any earlier error or blocked state
        // until the new result arrives.
        mutableState.value = ScamWarningState.LoadingState
        viewModelScope.launch {
            when (val data = getFraudMessage.getFraudMessage(fraudMessageKey)) {
                is DataState.Success -> {
                    mutableState.value = ScamWarningState.ShowScamWarning(data.data)
                }
                else -> {
                    // Every non-success result reaches this point, so the code decides between the
                    // blocked state and the generic error state.
                    val errorCode = data.code()
                    // "M009" marks a payment that has been blocked
                    mutableState.value = if (errorCode == "M009") {
                        ScamWarningState.PaymentBlockedState
                    } else {
                        ScamWarningState.ErrorState
                    }
                }
            }
        }
    }

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun openPaymentDetails() {
        paymentDetails?.let {
            // The titles are written onto the same details object that is handed to the review
            // screen, so that screen receives them with the payment.
            it.paymentPurposeTitle = paymentPurposeTitle
            it.paymentChannelTitle = paymentChannelTitle

            val action = PaymentScamWarningFragmentDirections.toPaymentReviewDetails(
                PaymentJourney.PayNewPayee,
                it
            )
            navigator.navigateToNativeDirections(action)
        }
    }

    fun openScamChecker() {
        navigator.navigateToNativeDirections(
            PaymentScamWarningFragmentDirections.toScamCheckerService()
        )
    }

    fun trackScreen() {
        Analytics.trackScreenView(analyticsHelper, "payments:makepayment:scamcheck:scamwarning")
    }
}
