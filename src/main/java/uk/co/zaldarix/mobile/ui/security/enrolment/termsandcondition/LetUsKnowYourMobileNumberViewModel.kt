/*
 * Logs a page view when created and, on request, dials a given number through PhoneDialer using
 * the injected application context and tracker.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.content.Context
import analytics2.AnalyticsTracker
import app.util2.trackPage
import app.util3.PhoneDialer
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class LetUsKnowYourMobileNumberViewModel @Inject constructor(
    val analyticsHelper: AnalyticsTracker,
    @ApplicationContext val context: Context,
) : BaseViewModel() {

    /**
     * This runs once per view-model instance, so a configuration change that keeps the instance
     * does not log the page again.
     */
    init {
        analyticsHelper.trackPage(
            "security:enrolment:enteronetimecode:letusknowyourmobilenumber"
        )
    }

    fun onCallUsClick(number: String) {
        // The application context is used here, so the view model keeps no activity reference.
        PhoneDialer.callNumber(context, number, analyticsHelper)
    }
}
