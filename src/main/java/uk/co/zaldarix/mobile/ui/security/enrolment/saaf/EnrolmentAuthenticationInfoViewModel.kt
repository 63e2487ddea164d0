/*
 * Turns the info screen's two choices into navigation commands and records the screen's analytics
 * state. Each navigate method builds generated directions, wraps them in
 * NavigationCommand.ToNative inside an Event and assigns the result to mutableNavigationEvent from
 * BaseViewModel, which the fragment observes.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import analytics2.AnalyticsTracker
import androidx.navigation.NavDirections
import garlatro.EnrolmentAuthenticationInfoDirections
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackState
import javax.inject.Inject

class EnrolmentAuthenticationInfoViewModel
@Inject constructor(
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Goes to the pass number entry screen.
     */
    fun navigateToEnrolment() {
        val directions =
            EnrolmentAuthenticationInfoDirections.toPassnumberEnrolment()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }

    /**
     * Goes to the card reader screen.
     */
    fun navigateToCardReader() {
        val directions: NavDirections =
            EnrolmentAuthenticationInfoDirections.toEnrolmentCardReaderChapter()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }

    // Called from the fragment's trackScreenView on each onViewCreated, so it logs this pass
    // number state name every time the view is created.
    fun trackPassNumberView() {
        analyticsHelper.trackState(
            "security:enrolment:confirmitsyou:saafpassnumber"
        )
    }
}
