/*
 * Turns the user's purpose choice into a navigation action that carries the payment details
 * received through saved state, and reports a screen view to analytics. Both navigation methods
 * pass the details and the chosen title on unchanged.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning

import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.util2.trackScreen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class PaymentPurposeViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {
    /**
     * Read once at construction, so if the key is absent both navigate methods do nothing.
     */
    private val createPaymentDetails: CreatePaymentDetails? = state["createPaymentDetails"]

    fun navigateToPaymentChannel(paymentPurposeTitle: String) {
        createPaymentDetails?.let {
            navigator.navigate(
                PaymentPurposeFragmentDirections.toPaymentChannel(it, paymentPurposeTitle)
            )
        }
    }

    fun navigateToScamWarning(paymentPurposeTitle: String) {
        createPaymentDetails?.let {
            // The third argument is left null here, and only the two known values are forwarded.
            navigator.navigate(
                PaymentPurposeFragmentDirections.toPaymentScamWarning(it, paymentPurposeTitle, null)
            )
        }
    }

    fun trackScreenView() {
        // This is a fixed screen path, so every visit is reported under the same name whatever row
        // is later picked.
        analyticsHelper.trackScreen("payments:makepayment:scamcheck:paymentpurpose")
    }
}
