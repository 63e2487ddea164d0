package uk.co.zaldarix.mobile.ui.synetra

import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsTracker
import app.synetra.WhatsChangedDirections
import app.fingerprint.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import synetra.SyneTraJourney
import synetra.GetSyneTraJourneyType
import kotlinx.coroutines.launch
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackEvent

@HiltViewModel
class SyneTraWhatsChangedChapterOneViewModel @Inject constructor(
    private val getSyneTraJourneyTypeUseCase: GetSyneTraJourneyType,
    private val analyticsHelper: AnalyticsTracker
) : BaseViewModel() {

    fun decideNextScreen() {
        // viewModelScope is cancelled when the view model is cleared, so a slow lookup posts
        // nothing after the screen is gone.
        viewModelScope.launch {
            // The lookup runs inside the coroutine, and the when branches on its result as this.
            with(getSyneTraJourneyTypeUseCase.getSyneTraJourneyType()) {
                when (this) {
                    // Each branch replaces the value with a new Event, so repeated taps post a
                    // fresh navigation each time.
                    SyneTraJourney.MINI -> mutableNavigationEvent.value = Event(
                        NavigationCommand.ToNative(
                            WhatsChangedDirections.toDontThrowCardReader()
                        )
                    )

                    SyneTraJourney.FULL -> mutableNavigationEvent.value = Event(
                        NavigationCommand.ToNative(
                            WhatsChangedDirections.toWhatsChangedChapterTwo()
                        )
                    )

                    else -> mutableNavigationEvent.value = Event(NavigationCommand.ShowMessage("M011"))
                }
            }
        }
    }

    /**
     * Called by the fragment each time its view is created, not once per view model.
     */
    fun trackCompleteEvent() {
        analyticsHelper.trackEvent(
            "security:auth_uplift:complete:whatschanged1"
        )
    }
}
