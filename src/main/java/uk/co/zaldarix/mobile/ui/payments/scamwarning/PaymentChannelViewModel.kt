/*
 * Reads the payment details and purpose title from saved state. On request it navigates to the
 * scam warning step with both of them plus the chosen channel title, and it separately reports
 * this screen to analytics.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackScreen
import javax.inject.Inject

class PaymentChannelViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {
    /**
     * Read once at construction; if it is absent, openScamWarning does nothing.
     */
    private val paymentDetails: CreatePaymentDetails? = state.get("createPaymentDetails")
    val paymentPurposeTitle: StateFlow<String?> = state.getStateFlow(
        "paymentPurposeTitle",
        null
    )

    fun openScamWarning(paymentChannelTitle: String) {
        paymentDetails?.let {
            navigator.navigate(
                PaymentChannelFragmentDirections.toPaymentScamWarning(
                    it,
                    paymentPurposeTitle.value.orEmpty(),
                    paymentChannelTitle
                )
            )
        }
    }

    fun trackScamCheckScreen() {
        analyticsHelper.trackScreen("payments:makepayment:scamcheck:howdidyougetscan")
    }
}
