/*
 * Moves the educational carousel on by posting the next destination, wrapped in an Event, to the
 * navigation event that the fragment observes.
 */
package uk.co.zaldarix.mobile.ui.synetra

import app.synetra.FrameAnalyzer as EducationalCarouselDirections
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SyneTraEducationalCarouselViewModel @Inject constructor() : BaseViewModel() {
    fun navigateToHappenNext() {
        val directions = EducationalCarouselDirections.toWhatHappenNext()
        mutableNavigationEvent.value = Event(NavigationCommand.ToNative(directions))
    }
}
