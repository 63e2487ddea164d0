/*
 * Chooses the error texts and the analytics screen name from the saved-state flag "isCameraError",
 * and exposes them to the fragment as flows. errorText is set once in init. navigateBack emits
 * after dismissError stores Unit. showCancelDialog posts a ShowMessage navigation event through
 * the base class's mutableNavigationEvent.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import app.synetra.SyneTraNavigator
import app.fingerprint.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import app.navigation2.NavigationCommand
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SelfieCaptureErrorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val analyticsHelper: AnalyticsTracker,
    private val syneTraCancelNavigationHelper: SyneTraNavigator,
) : BaseViewModel() {
    /**
     * Starts as null, which filterNotNull hides, so collectors only ever see a chosen pair.
     */
    private val mutableErrorText = MutableStateFlow<Pair<Int, Int>?>(value = null)
    val errorText = mutableErrorText.asStateFlow().filterNotNull()

    /**
     * A missing key counts as false, so the unknown-error texts are shown.
     */
    private val isCameraError = savedStateHandle.get<Boolean>(key = "isCameraError") ?: false

    /**
     * Runs after isCameraError is initialised, because it is declared below it; moving this block
     * above that property would read the default false.
     */
    init {
        mutableErrorText.value = if (isCameraError) {
            R.string.auth_uplift_selfie_sdk_camera_error_title to R.string.auth_uplift_selfie_sdk_camera_error_description
        } else {
            R.string.auth_uplift_selfie_sdk_unknown_error_title to R.string.auth_uplift_selfie_sdk_unknown_error_description
        }
    }

    private val mutableNavigateBack = MutableStateFlow<Unit?>(value = null)
    /**
     * Because the backing StateFlow keeps Unit after the first dismiss, a collector that starts
     * later still receives it.
     */
    val navigateBack = mutableNavigateBack.filterNotNull()

    var analyticsScreenName = if (isCameraError) {
        "security:auth_uplift:selfie:sdkcouldntaccesscamera"
    } else {
        "security:auth_uplift:selfie:sdkcameraerror"
    }

    fun dismissError(buttonText: String) {
        mutableNavigateBack.value = Unit
    }

    fun trackScreen() {
        analyticsHelper.trackState(analyticsScreenName, null)
    }

    fun showCancelDialog(buttonText: String) {
        // The secondary button of the "AU Cancel" message sends the user to the landing screen
        // through the navigator.
        mutableNavigationEvent.value = Event(
            NavigationCommand.ShowMessage(
                messageCode = "AU Cancel",
                secondaryButtonAction = { _ ->
                    syneTraCancelNavigationHelper.navigateToLanding()
                },
            ),
        )
    }
}
