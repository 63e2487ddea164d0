/*
 * Records one page view when it is created, then turns each user action into a navigator call.
 * Back pops the stack; the other two actions go either to customer-number help or to the customer
 * lookup graph.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.OverseasPostcodeDirections
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.util2.trackPageView
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class OverseasPostcodeViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    init {
        analyticsHelper.trackPageView(
            "security:enrolment:identify:accountlookup:overseaspostcode"
        )
    }

    /**
     * This returns popBackStack3's Boolean, but the screen passes it in as a () -> Unit callback,
     * so that result is discarded on the toolbar path.
     */
    fun onBackPressed(): Boolean = navigator.popBackStack3()

    fun onUnknownCustomerNumberClick() {
        navigator.navigateToDirections(
            OverseasPostcodeDirections.toCustomerNumberHelp()
        )
    }

    fun useYourCustomerNumberButtonClick() {
        navigator.navigateToDirections(
            OverseasPostcodeDirections.toCustomerLookupNavigationGraph()
        )
    }

}
