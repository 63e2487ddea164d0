/*
 * Records a success analytics state when the view model is created, then navigates to the
 * manage-devices destination three seconds later.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.otp

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.di.ChapterDirections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.Navigator
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class OneTimeCodeSuccessViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    val navigator: Navigator
) : BaseViewModel() {

    init {
        (analyticsHelper.getPageName() ?: "and").let {
            analyticsHelper.trackState("$it:success", null)
        }
        // viewModelScope is cancelled when the view model is cleared, so leaving the screen before
        // the delay ends skips navigation.
        viewModelScope.launch {
            // Keep the success message on screen for a moment before moving on
            delay(3000)
            navigator.navigate(
                ChapterDirections.manageDevicesAction()
            )
        }
    }
}
