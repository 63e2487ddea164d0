/*
 * A Hilt ViewModel records one page view when it is constructed. It then turns each option tap
 * into navigation through Navigator2 to a destination built by DeepLink.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker
import enrolment.DeepLink
import app.navigation2.Navigator2
import app.util2.trackPageView
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class EnrolmentAuthenticationSelectorViewModel @Inject constructor(
    private val navigator: Navigator2,
    analyticsHelper: AnalyticsTracker,
): BaseViewModel() {

    init {
        // Runs once per ViewModel instance, not on each recomposition, so the page view is logged
        // once per creation.
        analyticsHelper.trackPageView("security:enrolment:authenticationchoice")
    }

    fun startOtpJourney() {
        val directions = DeepLink.actionToOtpChapterFragment()
        navigator.navigate(directions)
    }

    fun startRCAJourney() {
        val directions = DeepLink.actionToReaderChapterFragment()
        navigator.navigate(directions)
    }

}
