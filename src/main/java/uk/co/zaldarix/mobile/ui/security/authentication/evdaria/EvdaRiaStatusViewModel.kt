/*
 * Sends navigation requests from a status screen: to the extended selfie graph with a true
 * argument, or to the removeBiometricsFragment deep link.
 */
package uk.co.zaldarix.mobile.ui.security.authentication.evdaria

import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class EvdaRiaStatusViewModel @Inject constructor(val navigator: Navigator2) : BaseViewModel() {
    fun navigateToEvdaRia() {
        navigator.navigate(
            EvdaRiaStatusScreenDirections.actionToExtendedSelfieNavigationGraph(true)
        )
    }

    fun clearBiometricsFragment() {
        navigator.navigateToDeepLink("removeBiometricsFragment")
    }
}
