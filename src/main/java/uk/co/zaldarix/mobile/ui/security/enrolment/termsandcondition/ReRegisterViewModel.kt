/*
 * Backs the re-register screen. It logs a page view when created, and on a button click it opens
 * the external self-registration web page.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.termsandcondition

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.util2.trackPage
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class ReRegisterViewModel @Inject constructor(analyticsHelper: AnalyticsTracker, private val navigator: Navigator2) : BaseViewModel() {
    init {
        // Runs once per view model instance, so an instance kept across configuration changes does
        // not log the page again.
        trackPage(analyticsHelper, "security:enrolment:reregister")
    }

    fun onReRegisterButtonClick() {
        navigator.openUrl("https://onlinebanking.bank.example/Registration/CustomerSelfRegistration/")
    }
}
