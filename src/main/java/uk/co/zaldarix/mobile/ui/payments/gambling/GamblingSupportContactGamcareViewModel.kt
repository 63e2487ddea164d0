/*
 * Sets the screen state once to a not-loading DataLoadingState and sends the page-view analytics
 * event when the fragment calls trackPageView.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import analytics2.AnalyticsTracker
import app.fingerprint.DataLoadingState
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class GamblingSupportContactGamcareViewModel @Inject constructor(private val analyticsHelper: AnalyticsTracker) : BaseViewModel() {
    init {
        mutableUiState.value = DataLoadingState(false)
    }

    fun trackPageView() {
        analyticsHelper.trackState(
            "accounts:gambling:help:contact_gamcare",
            null,
        )
    }
}
