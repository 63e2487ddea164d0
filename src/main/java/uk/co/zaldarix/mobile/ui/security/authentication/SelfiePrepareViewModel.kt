/*
 * Posts the prepare screen's navigation events and logs its screen view. One event opens the
 * selfie navigation graph with the chosen journey type. The other opens the permissions-declined
 * screen with the settings and enrolment flags. Each event is wrapped for single handling and set
 * on the base class's mutable navigation event.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import analytics2.AnalyticsTracker
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.util2.logScreenView
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SelfiePrepareViewModel @Inject constructor(analyticsHelper: AnalyticsTracker) : BaseViewModel() {
    private val analytics = analyticsHelper

    fun navigateToSelfieNavigationGraph(journeyType: AuthenticationJourneyType) {
        mutableNavigationEvent.value =
            Event(
                NavigationCommand.ToNative(
                    SelfiePrepareFragmentDirections.actionSelfiePrepareFragmentToSelfieNavigationGraph(
                        journeyType,
                    ),
                ),
            )
    }

    fun navigateToSelfieInstructions(
        shouldOpenSettingsDirectly: Boolean,
        isEnrolmentJourney: Boolean,
    ) {
        // The settings flag is a required action argument, while the enrolment flag is set
        // afterwards through the generated directions setter.
        mutableNavigationEvent.value =
            Event(
                NavigationCommand.ToNative(
                    SelfiePrepareFragmentDirections
                        .actionSelfiePrepareToSelfiePermissionsDeclined(shouldOpenSettingsDirectly)
                        .setIsEnrolmentJourney(isEnrolmentJourney),
                ),
            )
    }

    fun trackScreen() {
        // Uses a fixed analytics screen name, called once each time the fragment's view is
        // created.
        analytics.logScreenView(screenName = "security:selfie:prepare")
    }
}
