/*
 * Turns the credit-card help page's clicks into navigation calls on the injected navigator, and
 * reports one analytics state when created.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import accountlookup.CreditCardHelpDirections
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.util2.trackState
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class CreditCardHelpViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Runs at construction, so the state is reported once per view model instance, not on each
     * recomposition.
     */
    init {
        trackState(
            analyticsHelper,
            "security:enrolment:identify:accountlookup:ineligibleaccounttype"
        )
    }

    fun onBackPressed() = navigator.popBackStack()

    fun onUnknownCustomerNumberClick() {
        // Builds the directions and hands them to the navigator; the value returned by also is
        // discarded.
        CreditCardHelpDirections.toCustomerNumberHelp().also {
            navigator.navigateToDirections(it)
        }
    }

    fun useYourCustomerNumberButtonClick() {
        CreditCardHelpDirections.toCustomerLookupNavigationGraph().also {
            navigator.navigateToDirections(it)
        }
    }

}
