package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import android.content.Context
import analytics2.AnalyticsTracker
import app.util2.trackPage
import app.util3.PhoneDialer
import uk.co.zaldarix.mobile.ui.BaseViewModel

class LetUsKnowYourMobileNumberViewModel(
    val analyticsHelper: AnalyticsTracker,
    val context: Context,
) : BaseViewModel() {

    /**
     * The page is tracked once per view model instance, at construction, not on each
     * recomposition.
     */
    init {
        analyticsHelper.trackPage(
            "security:enrolment:enteronetimecode:letusknowyourmobilenumber"
        )
    }

    /**
     * Dialling goes through PhoneDialer, which also receives the analytics tracker.
     */
    fun onCallUsClick(number: String) {
        PhoneDialer.callNumber(context, number, analyticsHelper)
    }
}
