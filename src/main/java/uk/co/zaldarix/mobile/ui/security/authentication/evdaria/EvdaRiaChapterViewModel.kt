/*
 * Turns the chapter screen's two choices into navigation calls on the injected navigator:
 * deferring moves to the status screen by action id, and starting opens the extended selfie graph
 * through directions.
 */
package uk.co.zaldarix.mobile.ui.security.authentication.evdaria

import app.navigation2.Navigator2

import co.uk.Nationwide.Mobile.R

import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class EvdaRiaChapterViewModel @Inject constructor(
    private val navigator: Navigator2
): BaseViewModel() {

    fun onDoLater() {
        navigator.navigateToAction(R.id.action_evdaRiaChapterScreen_to_evdaRiaStatusScreen)
    }

    fun onGetStarted() {
        val action = EvdaRiaChapterScreenDirections
            .actionToExtendedSelfieNavigationGraph(true)
        navigator.navigateToDirections(action)
    }
}
