/*
 * Records the completion page view once, when the view model is created. Clears all stored
 * enrolment state when the user continues.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import analytics2.AnalyticsTracker
import app.enrol.EnrolmentStateResetter
import app.util2.trackPage
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class EnrolmentCompleteViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    private val clearEnrolmentSessionData: EnrolmentStateResetter
) : BaseViewModel() {

    init {
        analyticsHelper.trackPage("security:enrolment:complete")
    }

    /**
     * The screen calls this before restarting the app, so the reset finishes first.
     */
    fun onContinueAction() {
        clearEnrolmentSessionData.resetAll()
    }
}
