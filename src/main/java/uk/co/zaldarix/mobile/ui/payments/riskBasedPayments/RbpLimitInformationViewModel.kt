/*
 * Supplies the limit-information screen with its analytics label, its help-page link and
 * navigation to the daily-limit screen. The limit type and the standing-order flag are read once
 * from the saved state when the view model is built. Every method works from these two values. The
 * flag decides the journey segment of the label and is passed on to the daily-limit destination.
 */
package uk.co.zaldarix.mobile.ui.payments.riskBasedPayments

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.util2.AnalyticsCategory
import app.util2.trackScreen
import uk.co.zaldarix.mobile.ui.BaseViewModel
import androidx.lifecycle.SavedStateHandle

@HiltViewModel
class RbpLimitInformationViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {

    /**
     * Stays null when the key is absent, and getAnalyticsLabel then yields an empty string.
     */
    private val limitInformationType: RbpLimitInformationType? = state["rbpLimitInformationType"]
    /**
     * A missing key counts as a new payment, not an amended standing order.
     */
    private val amendStandingOrder: Boolean = state["isAmendStandingOrder"] ?: false

    /**
     * Builds "and:<payments tracking name>:<journey>:<suffix>" from the limit type; for example,
     * LIMIT_EXCEEDED with the flag set gives "...:scheduledpayments:limiterror". DEFAULT and
     * GUIDANCE share one suffix.
     */
    fun getAnalyticsLabel(): String {
        return limitInformationType?.let {
            when (it) {
                RbpLimitInformationType.LIMIT_INFORMATION_DEFAULT,
                RbpLimitInformationType.LIMIT_INFORMATION_GUIDANCE -> "and:${AnalyticsCategory.PAYMENTS.trackingName}:${getPaymentJourney()}:limitinformation"

                RbpLimitInformationType.LIMIT_REACHED -> "and:${AnalyticsCategory.PAYMENTS.trackingName}:${getPaymentJourney()}:limitreached"

                RbpLimitInformationType.LIMIT_EXCEEDED -> "and:${AnalyticsCategory.PAYMENTS.trackingName}:${getPaymentJourney()}:limiterror"
            }
        }.orEmpty()
    }

    fun getPaymentJourney(): String {
        return if (amendStandingOrder) {
            "scheduledpayments"
        } else {
            "makepayment"
        }
    }

    /**
     * Tracks whatever getAnalyticsLabel returns, including the empty string when no type was
     * saved.
     */
    fun trackLimitInformation() {
        analyticsHelper.trackScreen(getAnalyticsLabel())
    }

    fun openHelpLink() {
        navigator.openUrl("https://www.bank.example/help/payments/transfer-limits-and-timescales/")
    }

    /**
     * Carries the standing-order flag forward so the daily-limit screen sees the same journey.
     */
    fun navigateToDailyLimit() {
        val action =
            RbpLimitInformationFragmentDirections.actionRbpLimitToPaymentDailyLimit(
                amendStandingOrder
            )
        navigator.navigate(action)
    }
}
