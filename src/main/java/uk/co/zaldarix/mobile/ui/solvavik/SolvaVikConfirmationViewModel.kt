/*
 * Backs the confirmation screen. cancelSolvaVik hands off to the injected cancellation helper, and
 * trackSetupSuccess reports a fixed state name to analytics.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import analytics2.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import solvavik.SolvaVikCancellationHelper as SolvaVikOperationCancellationHelper
import javax.inject.Inject
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackState

@HiltViewModel
class SolvaVikConfirmationViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val solvaVikCancellationHelper: SolvaVikOperationCancellationHelper
) : BaseViewModel() {

    fun cancelSolvaVik() {
        solvaVikCancellationHelper.cancel()
    }

    fun trackSetupSuccess() {
        // The fragment calls this from onViewCreated, so it fires again whenever the view is
        // recreated.
        analyticsHelper.trackState("and:solvavik:setup:success")
    }
}
