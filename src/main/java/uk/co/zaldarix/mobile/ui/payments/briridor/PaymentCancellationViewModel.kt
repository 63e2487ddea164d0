/*
 * Tracks screen views for the payment-cancelled screen under a fixed analytics name and passes URL
 * opening on to the Navigator.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import dagger.hilt.android.lifecycle.HiltViewModel
import analytics2.AnalyticsTracker
import javax.inject.Inject
import navigation.Navigator
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackScreenView

@HiltViewModel
class PaymentCancellationViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator,
) : BaseViewModel() {

    /**
     * This constant analytics key is sent by trackScreenView.
     */
    private val screenName = "payments:makepayment:paymentcancelled"

    fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    fun trackScreenView() {
        analyticsHelper.trackScreenView(this.screenName)
    }
}
