package solvavik

import app.navigation2.Navigator2
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

/**
 * Leaves the round-up (SolvaVik) journey: back to the screen it was started from, below the
 * onboarding screen, or one step back when the journey was entered past the onboarding.
 */
class SolvaVikCancellationHelper @Inject constructor(private val navigator: Navigator2) {
    fun cancel() {
        if (!navigator.popBackStackTo(R.id.solvaVikOnboardingFragment, true)) {
            navigator.popBackStack()
        }
    }
}
