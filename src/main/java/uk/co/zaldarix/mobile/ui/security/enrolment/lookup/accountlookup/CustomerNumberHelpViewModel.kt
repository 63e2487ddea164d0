/*
 * Logs an analytics state once, when the view model is created, choosing it by the route that led
 * to the screen. It then forwards dial and back requests to the navigator.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class CustomerNumberHelpViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * If the key is absent, the value falls back to false, so the account-lookup state is the one
     * tracked.
     */
    private val hasComeFromCustomerNoLookup: Boolean = savedStateHandle["hasComeFromCustomerNoLookup"] ?: false

    init {
        if (hasComeFromCustomerNoLookup) {
            analyticsHelper.trackState("security:enrolment:identify:customernolookup:howtogetcustomernumber")
        } else {
            analyticsHelper.trackState("security:enrolment:identify:accountlookup:howtogetcustomernumber")
        }
    }

    fun openPhoneDialWithNumber(number: String) {
        navigator.dialNumber(number)
    }

    fun popBack() {
        navigator.popBackStack3()
    }

}
