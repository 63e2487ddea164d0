/*
 * Gives the contact screen its view model: the shared UI state starts as not loading, and the
 * screen's analytics state is sent on request.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import analytics2.AnalyticsTracker
import app.fingerprint.DataLoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class GamblingSupportContactNationwideViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * The state is set before any observer attaches.
     */
    init {
        mutableUiState.value = DataLoadingState(
            isLoading = false,
        )
    }

    fun trackContactPageView() {
        // No extra data is sent with the state.
        analyticsHelper.trackState("accounts:gambling:help:contact_nationwide", null)
    }
}
