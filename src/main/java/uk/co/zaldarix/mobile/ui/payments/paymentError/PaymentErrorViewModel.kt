/*
 * Records one analytics page name per payment error type and passes link opening on to the
 * navigator. PaymentErrorFragment calls the tracking methods from onViewCreated and openUrl from
 * its service status button.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentError

import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.util2.trackPage
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class PaymentErrorViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
) : BaseViewModel() {
    fun trackTechErrorPaymentsHub() {
        analyticsHelper.trackPage("payments:techerrorpaymentshub")
    }

    fun trackZeroLimitDeclined() {
        analyticsHelper.trackPage("payments:makepayment:zerolimitpayeedeclined")
    }

    fun trackNoAccountsAvailable() {
        analyticsHelper.trackPage("payments:makepayment:noaccountsavailableforpayments")
    }

    /**
     * Hands the URL to the injected navigator unchanged.
     */
    fun openUrl(url: String) {
        navigator.openUrl(url)
    }
}
