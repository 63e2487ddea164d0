/*
 * Supplies the contact screen's UI state, which is fixed at not loading. It also sends a constant
 * analytics state name whenever the fragment asks for a view to be tracked.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.fingerprint.DataLoadingState
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class GamblingSupportContactSamaritansViewModel @Inject constructor(private val analyticsHelper: AnalyticsTracker) : BaseViewModel() {
    init {
        // This is set at construction, so the first observer immediately sees a finished,
        // non-loading state.
        mutableUiState.value = DataLoadingState(isLoading = false)
    }

    fun trackContactSamaritansView() {
        // Null is passed as the second argument, so no extra data accompanies the state name.
        analyticsHelper.trackState(GAMBLING_SUPPORT_CONTACT_SAMARITANS, null)
    }

    private companion object {
        private const val GAMBLING_SUPPORT_CONTACT_SAMARITANS = "accounts:gambling:help:contact_samaritans"
    }
}
