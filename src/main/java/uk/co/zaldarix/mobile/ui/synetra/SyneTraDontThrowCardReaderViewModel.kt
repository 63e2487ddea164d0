/*
 * Offers two navigation actions; each builds a fixed destination from InterstitialDirections and
 * passes it straight to the injected Navigator2 rather than posting a navigation event.
 */
package uk.co.zaldarix.mobile.ui.synetra

import app.synetra.InterstitialDirections
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class SyneTraDontThrowCardReaderViewModel @Inject constructor(
    private val navigator: Navigator2
) : BaseViewModel() {

    fun navigateToInternetBank() {
        val directions = InterstitialDirections.toWhatIsInternetBank()
        navigator.navigateToNativeDirections(directions)
    }

    fun navigateToUpliftCompleted(){
        val directions = InterstitialDirections.toCompletedFragment()
        navigator.navigateToNativeDirections(directions)
    }
}
