/*
 * Exposes two navigation actions that push fixed directions onto the injected navigator. It also
 * reports a screen view through the analytics tracker once, when the instance is constructed.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import analytics2.AnalyticsTracker
import app.enrolment2.FindYourAccountDirections
import app.navigation2.Navigator2
import app.util2.trackScreen
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class FindYourAccountViewModel @Inject constructor(private val analyticsHelper: AnalyticsTracker, private val navigator: Navigator2) : BaseViewModel() {

    /**
     * Tracking runs in init rather than from the composable, so recompositions do not repeat the
     * event.
     */
    init {
        trackScreenView()
    }

    fun navigateToAccountDetails() {
        navigator.navigateToDirections(FindYourAccountDirections.toNameRequest())
    }

    fun navigateToCustomerDetails() {
        navigator.navigateToDirections(FindYourAccountDirections.toCustomerLookup())
    }

    private fun trackScreenView() {
        analyticsHelper.trackScreen("security:enrolment:findaccount")
    }
}
