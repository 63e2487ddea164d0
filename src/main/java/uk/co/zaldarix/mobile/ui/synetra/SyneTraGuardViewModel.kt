package uk.co.zaldarix.mobile.ui.synetra

import analytics2.AnalyticsTracker
import app.synetra.SyneTraNavigator
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackState
import javax.inject.Inject

/**
 * View model for the auth uplift journey that handles cancelling and the already uplifted state.
 */
class SyneTraGuardViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val syneTraCancelNavigationHelper: SyneTraNavigator
) : BaseViewModel() {

    /**
     * Shows the cancel message. Dismissing it hands navigation to the cancel navigation helper.
     */
    fun showCancelDialog() {
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowMessage(
                "AU Cancel",
                primaryButtonAction = { syneTraCancelNavigationHelper.navigateToLanding() }
            )
        )
    }

    /**
     * Skips the cancel message and goes straight to landing, the same destination the message's
     * dismiss uses.
     */
    fun cancelNavigation() {
        syneTraCancelNavigationHelper.navigateToLanding()
    }

    /**
     * Only records the analytics state; it triggers no navigation.
     */
    fun logAlreadyUplifted() {
        analyticsHelper.trackState(
            stateName = "security:auth_uplift:already_uplifted"
        )
    }
}
