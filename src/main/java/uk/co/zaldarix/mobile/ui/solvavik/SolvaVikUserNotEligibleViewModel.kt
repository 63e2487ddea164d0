/*
 * Holds no state. It forwards the fragment's three actions to injected collaborators: cancelling
 * through the cancellation helper, opening the "productsAndApplications" destination through the
 * navigator, and logging the no-eligible-accounts page view.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import analytics2.AnalyticsTracker
import solvavik.SolvaVikCancellationHelper
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackPageView
import javax.inject.Inject

class SolvaVikUserNotEligibleViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    private val solvaVikCancellationHelper: SolvaVikCancellationHelper,
) : BaseViewModel() {
    fun cancelSolvaVik() {
        solvaVikCancellationHelper.cancel()
    }

    fun navigateToProductsAndApplications() {
        navigator.navigateToSencha("productsAndApplications", false)
    }

    fun trackNoEligibleAccounts() {
        analyticsHelper.trackPageView("and:solvavik:noeligibleaccounts")
    }
}
