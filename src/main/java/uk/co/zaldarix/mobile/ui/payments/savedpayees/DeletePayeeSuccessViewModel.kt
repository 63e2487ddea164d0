/*
 * Tracks a page view when created and, on request, pops the back stack to the saved payees screen.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import navigation.Navigator
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackPageView
import javax.inject.Inject

class DeletePayeeSuccessViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator,
) : BaseViewModel() {
    /**
     * This runs in the constructor, so the page view is tracked once per view model instance, and
     * viewModels() keeps that instance across configuration changes.
     */
    init {
        analyticsHelper.trackPageView("payments:savedpayees:deletepayeesuccess")
    }

    fun navigateToSavedPayees() {
        navigator.popBackStackTo(R.id.savedPayeesFragment, false)
    }
}
