/*
 * Logs a success page view as soon as it is created, then navigates to the memorable data step
 * after three seconds, all from init.
 */
package uk.co.zaldarix.mobile.ui.security.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.util2.trackPageView

import analytics2.AnalyticsTracker

import app.navigation2.Navigator2

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import registrationFlow.OtcSuccessNavigation
import javax.inject.Inject

class RegistrationOneTimeCodeSuccessViewModel @Inject constructor(
    analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : ViewModel() {

    init {
        val pageName = analyticsHelper.getPageName()
        // A missing page name falls back to "and", giving "and:success".
        trackPageView(analyticsHelper, "${pageName ?: "and"}:success")

        // Show the success screen briefly before moving on
        viewModelScope.launch {
            delay(3000)

            val direction = OtcSuccessNavigation.toMemorableData()
            navigator.navigateToDirections(direction)
        }
    }
}
