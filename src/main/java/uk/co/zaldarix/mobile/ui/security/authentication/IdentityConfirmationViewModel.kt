/*
 * Waits three seconds and then moves the user on from identity confirmation. Enrolment journeys go
 * to device management, and other journeys branch on the type reported by the injected use case.
 * Any other type shows a message by code instead. The timer starts in init, so it runs once per
 * view model, and it is cancelled with viewModelScope if the view model is cleared first.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import synetra.SyneTraJourney
import synetra.GetSyneTraJourneyType
import app.di.ChapterDirections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import selfie.SyneTraDirections
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackEvent
import javax.inject.Inject

private const val ALERT_DURATION_MILLISECONDS = 3000L

class IdentityConfirmationViewModel @Inject constructor(
    private val getSyneTraJourneyType: GetSyneTraJourneyType,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * This is null when the argument is absent, and a null value takes the non-enrolment branch.
     */
    private val journeyType = savedStateHandle.get<AuthenticationJourneyType>("journeyType")

    init {
        viewModelScope.launch {
            delay(ALERT_DURATION_MILLISECONDS)
            if (journeyType == AuthenticationJourneyType.ENROLMENT) {
                navigator.navigateToDirections(ChapterDirections.manageDevicesAction())
            } else {
                when (getSyneTraJourneyType.getSyneTraJourneyType()) {
                    SyneTraJourney.MINI -> { navigator.navigateToDirections(SyneTraDirections.actionToWhatsChangedChapterOne()) }
                    SyneTraJourney.FULL -> { navigator.navigateToDirections(SyneTraDirections.actionToLetsTakePhoto()) }
                    else -> { navigator.showMessageByCode("M011") }
                }
            }
        }
    }

    fun trackConfirmation() {
        trackEvent(
            analyticsHelper,
            "${analyticsHelper.getPageName() ?: "and"}:success"
        )
    }
}
