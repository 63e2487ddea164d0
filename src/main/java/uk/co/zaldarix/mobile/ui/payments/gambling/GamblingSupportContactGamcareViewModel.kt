package uk.co.zaldarix.mobile.ui.payments.gambling

import analytics2.AnalyticsTracker
import app.fingerprint.DataLoadingState
import uk.co.zaldarix.mobile.ui.BaseViewModel

class GamblingSupportContactGamcareViewModel(private val analyticsHelper: AnalyticsTracker) : BaseViewModel() {
    init {
        // Nothing is fetched for this static screen, so it starts and stays not loading.
        mutableDataLoadingState.value = DataLoadingState(false)
    }

    fun trackPageView() {
        analyticsHelper.trackStateLegacy(
            pageName = "accounts:gambling:help:contact_gamcare",
            data = null,
            isTransactional = true,
        )
    }
}
