/*
 * Backs the accept-risk screen. On creation it records a page view and starts with the loading
 * indicator off. On cancel it runs the SCA use case for the transaction id taken from saved state,
 * then navigates to the cancellation screen. UI state is published through mutableUiState, which
 * BaseViewModel provides.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.fingerprint.DataLoadingState
import app.navigation2.Navigator2
import app.util2.trackPageView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import payments2.SinglePaymentScaUseCase
import briridor.PaymentAcceptRiskNavigation
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class PaymentAcceptRiskViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val cancelFraudConfirmation: SinglePaymentScaUseCase,
    private val navigator: Navigator2,
    state: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Comes from the navigation arguments through SavedStateHandle and may be null.
     */
    private val transactionId: String? = state["transactionId"]

    init {
        trackScreenView()
        // This sets the starting state, so the fragment first renders without the spinner.
        mutableUiState.value = DataLoadingState(showIndicator = false)
    }

    private fun trackScreenView() {
        analyticsHelper.trackPageView("payments:makepayment:acceptrisk")
    }

    fun cancelPayment() {
        // With a null id, nothing happens: no indicator, no use-case call and no navigation.
        transactionId?.let {
            mutableUiState.value = DataLoadingState(showIndicator = true)
            viewModelScope.launch {
                // The launch suspends here until the use case returns, and only then is the
                // indicator cleared and navigation started, in that order.
                cancelFraudConfirmation.authorisePayment(transactionId = it)
                mutableUiState.value = DataLoadingState(showIndicator = false)
                navigator.navigateToDirections(
                    PaymentAcceptRiskNavigation.paymentCancellationDirections(),
                )
            }
        }
    }
}
