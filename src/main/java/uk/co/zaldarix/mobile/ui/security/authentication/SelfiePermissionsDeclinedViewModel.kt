/*
 * Holds the state and actions behind the camera-permission-declined screen: a flag that the
 * fragment sets when it launches system settings and reads on resume, a navigation command to the
 * enrolment card-reader chapter, and analytics tracking.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import app.fingerprint.Event
import javax.inject.Inject
import app.navigation2.NavigationCommand
import selfie.SelfiePermissionsDeclinedDirections
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackState

@HiltViewModel
class SelfiePermissionsDeclinedViewModel @Inject constructor(private val analyticsHelper: AnalyticsTracker) : BaseViewModel() {

    /**
     * This is a plain in-memory field, not saved state: it lasts as long as this ViewModel
     * instance and starts false again whenever the ViewModel is recreated.
     */
    private var permissionGranted: Boolean = false
    fun getPermissionGranted() = permissionGranted

    fun navigateToCardReaderChapter() {
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(SelfiePermissionsDeclinedDirections.actionToEnrolmentCardReaderChapter()))
    }

    fun setPermissionGranted(permissionGranted: Boolean) {
        this.permissionGranted = permissionGranted
    }

    fun trackPermissionDeclined(isShowInstructions: Boolean) {
        // For example, true tracks the ":instructions" variant and false tracks the plain declined
        // state.
        val state: String = if (isShowInstructions) {
            "security:camera:permissiondeclined:instructions"
        } else {
            "security:camera:permissiondeclined"
        }
        analyticsHelper.trackState(state)
    }
}
