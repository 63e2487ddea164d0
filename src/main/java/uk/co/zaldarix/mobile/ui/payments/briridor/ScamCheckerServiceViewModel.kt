/*
 * Records a screen view under a fixed name when created. It forwards each URL the scam checker
 * screen supplies to Navigator2.openUrl, and its three open methods differ only in name.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackScreen

@HiltViewModel
class ScamCheckerServiceViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2
) : BaseViewModel() {

    private val screenName = "payments:makepayment:scamcheckerservice"

    init {

        trackScreenView()
    }

    /**
     * Already called from init, so any further call tracks the screen again.
     */
    fun trackScreenView() {
        trackScreen(analyticsHelper, screenName)

    }

    fun openScamProtection(url: String) {
        navigator.openUrl(url)
    }

    fun openNearestBranch(url: String) {
        navigator.openUrl(url)
    }

    fun openAccessibilityHelp(url: String) {
        navigator.openUrl(url)
    }
}
