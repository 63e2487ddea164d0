/*
 * Passes back navigation, two CMS-keyed URLs and page-view tracking through to its injected
 * collaborators, and holds no state of its own.
 */
package uk.co.zaldarix.mobile.ui.settings.meetingyourneeds

import analytics2.AnalyticsTracker
import app.support.CmsContentProvider
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackPageView
import javax.inject.Inject

class MeetingYourNeedsViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val cms: CmsContentProvider,
    private val navigator: Navigator2
) : BaseViewModel() {

    fun navigateBack() {
        navigator.popBackStack3()
    }

    /**
     * Each call queries the CMS afresh; nothing is cached here.
     */
    fun getContactUrl() = cms.get("BACT1227")

    fun getContinueUrl() = cms.get("BACT1228")

    fun trackScreenView() {
        trackPageView(analyticsHelper, "and:profileandsettings:meetingyourneeds")
    }

}
